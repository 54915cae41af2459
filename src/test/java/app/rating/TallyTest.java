package app.rating;

import static org.junit.Assert.assertEquals;

import app.cache.entry.EntryWrapper;
import app.id.Uid;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rate a pack with stars: the sheet's tally as the rating dialog reads and changes it. */
@RunWith(RobolectricTestRunner.class)
public class TallyTest {

  @Before
  public void start() throws Exception {
    Started.start();
  }

  // The sheet service sends each tally in its wire form; the dialog works on what it reads.
  private static Tally<EntryWrapper> sheet(long... counts) {
    Tally<EntryWrapper> sent = new Tally<EntryWrapper>(new EntryWrapper(Uid.fromTimestamp(1500000000L)));
    sent.counts = counts;
    Tally.TallyAdapter<EntryWrapper> codec = new Tally.TallyAdapter<EntryWrapper>(EntryWrapper.CODEC);
    return codec.readValue(codec.toBytes(sent));
  }

  @Test
  public void changedVoteMovesOneCountAndStarsShowFromSevenVotes() {
    Tally<EntryWrapper> tally = sheet(2, 0, 0, 0, 4);
    assertEquals(6L, tally.getTotal());
    assertEquals(22f / 6f, tally.getRatio(), 1e-6f);
    assertEquals(0f, tally.getRatioIfSufficient(), 0f);

    // The dialog changes a one-star vote to three stars: the old count goes down, the new one up.
    tally.decrement(Rating.STAR_1);
    tally.increment(Rating.STAR_3);
    assertEquals(6L, tally.getTotal());
    assertEquals(24L, tally.getWeightedSum());

    tally.increment(Rating.STAR_5);
    assertEquals(29f / 7f, tally.getRatioIfSufficient(), 1e-6f);
    assertEquals("4.14", tally.getPercentText());
  }
}
