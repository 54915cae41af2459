package app.rating.model;

import static org.junit.Assert.assertEquals;

import app.format.number.IntFixed;
import org.junit.Test;

/** Rating levels (echelons): a rating is classified by its start value once it has enough games. */
public class RatingLevelTest {

  private static Snapshot rated(int start, long ticks) {
    Snapshot s = new Snapshot();
    s.start = IntFixed.ofUnits(start);
    s.tick = ticks;
    return s;
  }

  @Test
  public void newRatingStaysUnclassifiedUntilSevenGames() {
    assertEquals(RatingLevel.UNCLASSIFIED, rated(900, 0).getLevel());
    assertEquals(RatingLevel.UNCLASSIFIED, rated(1500, 6).getLevel());
    assertEquals(RatingLevel.LEVEL_3, rated(1500, 7).getLevel());
    assertEquals(RatingLevel.LEVEL_3, RatingLevel.levelOf(rated(1500, 0), true));
  }

  @Test
  public void thresholdsAreHalfOpen() {
    assertEquals(RatingLevel.LEVEL_1, rated(1099, 7).getLevel());
    assertEquals(RatingLevel.LEVEL_2, rated(1100, 7).getLevel());
    assertEquals(RatingLevel.LEVEL_7, rated(4900, 7).getLevel());
  }
}
