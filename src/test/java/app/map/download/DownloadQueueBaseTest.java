package app.map.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.App;
import app.game.config.AchievementList;
import game.platform.Frames;
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadQueueBaseTest {

  /** An item is queued once, on its first progress, and polled first in, first out. */
  @Test
  public void itemsAreQueuedOnFirstProgressAndPolledInOrder() throws Exception {
    // the running program's queue, loaded at start with its achievement manager (whose lock is
    // stamped with a new id); no user is signed in to push progress to
    Started.start();
    Frames.until(() -> App.get() != null && App.get().getDownloadQueue() != null);
    AchievementList queue = (AchievementList) App.get().getDownloadQueue();
    assertEquals(AchievementList.definitions.length, queue.size());

    queue.setProgress(AchievementList.bridgeAward, 0);
    queue.addItem(AchievementList.gamesCreatedAward, 2);
    queue.setProgress(AchievementList.bridgeAward, 3);
    queue.addItem(AchievementList.gamesCreatedAward, 5);
    queue.setProgress(AchievementList.bridgeAward, 4);
    assertEquals(7, queue.itemBytes(AchievementList.gamesCreatedAward));
    assertEquals(1, queue.itemBytes(AchievementList.bridgeAward)); // an award, held at 1

    // isEmpty answers whether no items are waiting.
    assertFalse(queue.isEmpty());
    assertSame(AchievementList.gamesCreatedAward, queue.poll().getKey());
    assertSame(AchievementList.bridgeAward, queue.poll().getKey());
    assertTrue(queue.isEmpty());
    assertNull(queue.poll());
  }
}
