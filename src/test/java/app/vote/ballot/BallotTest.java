package app.vote.ballot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.api.docs.RotaEntry;
import app.cache.entry.EntryWrapper;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Keyring;
import app.id.IdList;
import app.id.Uid;
import app.rating.Vote;
import app.render.task.Callback;
import net.elrara.HostPortList;
import game.platform.Started;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Votes: an election over the rooms' ballot, built the way the room gateway builds it. */
@RunWith(RobolectricTestRunner.class)
public class BallotTest {

  private final Object[] answer = new Object[2];

  private final Callback<IdList<Vote<EntryWrapper>, Vote.Holder<EntryWrapper>>> sink =
      new Callback<IdList<Vote<EntryWrapper>, Vote.Holder<EntryWrapper>>>() {
        @Override public void onSuccess(IdList<Vote<EntryWrapper>, Vote.Holder<EntryWrapper>> value) { answer[0] = value; }
        @Override public void onError(Exception err) { answer[1] = err; }
      };

  @Before
  public void start() throws Exception {
    Started.start();
  }

  @Test
  public void electionWithoutOptionsAnswersEmptyAndOneWithOptionsAsksTheService() {
    RotaEntry rota = new RotaEntry(UserManager.USER_KEY, DateFormatter.DEFAULT, new HostPortList(),
        Keyring.SecretKey.defaultKey);
    Ballot<EntryWrapper> ballot = Ballot.create(UserManager.create(rota), rota, "room", EntryWrapper.CODEC);

    ballot.tally(sink, new IdList.ObjectListCopy<EntryWrapper>(0));
    assertEquals(0L, ((IdList<?, ?>) answer[0]).size());
    assertNull(answer[1]);

    answer[0] = null;
    IdList.ObjectListCopy<EntryWrapper> options = new IdList.ObjectListCopy<EntryWrapper>(1);
    options.add(new EntryWrapper(Uid.fromTimestamp(1500000000L)));
    ballot.tally(sink, options);
    // No vote service is reachable here, so the election reports its failure instead of a result.
    assertNull(answer[0]);
    assertNotNull(answer[1]);
  }
}
