package app.game.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.clock.sync.DateFormatter;
import app.ai.control.Updater;
import app.brush.shape.Scenario2;
import app.game.players.AiLevel;
import app.game.save.World;
import app.journal.wire.EntryList;
import app.maps.load.MapInstaller;
import app.maps.load.MapInstallerTest;
import app.model.card.Card;
import app.pathfind.AStarPathFinder;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoalTest {

  @Before
  public void start() throws Exception {
    MapInstallerTest.start();
  }

  /** A new game's player who sends no turn for more than eight days can't move any more; the game ends as blocked. */
  @Test
  public void aGameWhosePlayerCannotMoveAnyMoreEndsBlocked() {
    Scenario2 scenario = MapInstallerTest.scenario(Card.create("Gold", 0));
    // No random offers or events (the AI's market asks, the spawns of the kinds it has none of).
    scenario.getStory().getRuleFlags().setEnforceAll(Boolean.FALSE);
    scenario.getStory().getRuleFlags().setEnforceTreaties(Boolean.FALSE);
    World world = new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT).buildMap(scenario).getState();
    long start = world.getClock().getSide().getMillis();
    int day = 0;
    while (!world.getClock().isOver() && day < 12) {
      // A day a turn, the default turn time; the AI nations send nothing either.
      day++;
      world = Updater.computeUpdate(false, world, new DateFormatter(start + day * 86_400_000L), new EntryList(0),
          new AStarPathFinder(), new ArrayList<>(), null);
      world.applyPendingEvents();
    }
    assertEquals(10, day); // more than eight turns and days after the player was last seen (Unit.canReachTarget)
    assertTrue(world.getGoal().isBlocked());
    assertTrue(world.getClock().isOver());
  }
}
