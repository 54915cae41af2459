package app.map.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.achievements.AchievementManager;
import app.game.config.AchievementList;
import app.logging.Logger;
import app.logging.Logs;
import app.nav.AppContext;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DownloadQueueBaseTest {

  // A host with a clock (the manager's lock is stamped with a new id) and no signed-in online
  // account to push progress to; a failed check is logged.
  @BeforeClass
  public static void installHost() {
    AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
        new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "currentTimeMillis": return System.currentTimeMillis();
            case "monotonicNanos": return System.nanoTime();
            case "getChatContext": return null;
            default: throw new UnsupportedOperationException(method.getName());
          }
        }));
    Logs.LoggerHolder.setInstance(Logger.NO_OP);
  }

  @AfterClass
  public static void removeHost() {
    Logs.LoggerHolder.setInstance(null);
    AppContext.setGame(null);
  }

  /** An item is queued once, on its first progress, and polled first in, first out. */
  @Test
  public void itemsAreQueuedOnFirstProgressAndPolledInOrder() {
    AchievementList queue = new AchievementList();
    DownloadQueueBase.setManager(queue, new AchievementManager(null, AchievementList.definitions, null));
    assertEquals(AchievementList.definitions.length, queue.size());

    queue.setProgress(AchievementList.bridgeAward, 0);
    queue.addItem(AchievementList.gamesCreatedAward, 2);
    queue.setProgress(AchievementList.bridgeAward, 3);
    queue.addItem(AchievementList.gamesCreatedAward, 5);
    queue.setProgress(AchievementList.bridgeAward, 4);
    assertEquals(7, queue.itemBytes(AchievementList.gamesCreatedAward));
    assertEquals(1, queue.itemBytes(AchievementList.bridgeAward)); // an award, held at 1

    // isEmpty answers whether items are waiting.
    assertTrue(queue.isEmpty());
    assertSame(AchievementList.gamesCreatedAward, queue.poll().getKey());
    assertSame(AchievementList.bridgeAward, queue.poll().getKey());
    assertFalse(queue.isEmpty());
    assertNull(queue.poll());
  }
}
