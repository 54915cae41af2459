package feed.news.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.status.User;
import app.id.Stamp;
import app.id.Uid;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News feed: a wall post read back from its wire form keeps its author, text, pin and stamp. */
@RunWith(RobolectricTestRunner.class)
public class SnapshotEntryTest {

  // Ids read the running program's clock when first used; the host here answers the clock calls only.
  @Before
  public void start() throws Exception {
    Started.start();
  }

  @Test
  public void postSurvivesItsWireForm() {
    User wall = User.create(User.UserType.CLAN, 1500000000L);
    User author = User.create(User.UserType.PEER, 1500000100L);
    Uid postId = Uid.fromTimestamp(1500000200L);
    SnapshotEntry<User> post = new SnapshotEntry<User>(new SnapshotItem<User>(wall, postId));
    SnapshotEntry.setUser(post, author);
    post.setTitle("hello clan");
    post.setPinned(true);
    post.setStamp(new Stamp(postId));

    SnapshotEntry.Codec<User> codec = new SnapshotEntry.Codec<User>(User.serializer);
    SnapshotEntry<User> read = codec.readValue(codec.toBytes(post));

    assertEquals(post.getItem(), read.getItem());
    assertEquals(author, read.getUser());
    assertEquals("hello clan", read.getTitle());
    assertTrue(read.isPinned());
    assertEquals(post.getStamp(), read.getStamp());
  }
}
