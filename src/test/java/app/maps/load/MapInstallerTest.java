package app.maps.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.brush.shape.Scenario2;
import app.brush.shape.WorldState;
import app.diplomacy.Profile;
import app.diplomacy.Stats;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.game.save.GameSession;
import app.game.save.World;
import app.id.Count;
import app.locale.AppLocale;
import app.model.card.Card;
import app.App;
import app.game.config.GameSettings;
import game.platform.Frames;
import game.platform.Started;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapInstallerTest {

  /** Starts the program; the ids and stamps read its clock, and its settings name the first profile, as the settings screen sets it. */
  public static void start() throws Exception {
    Started.start();
    Frames.until(() -> App.get() != null && App.get().getSettings() != null);
    ((GameSettings) App.get().getSettings()).setLabel(0, "Ada");
  }

  /** A scenario of three nations, one kept for the AI: the random-map load starts a one-player game. */
  public static Scenario2 scenario(Card... matters) {
    WorldState content = WorldState.create();
    // The nations hold a stock of each of the scenario's matters (goods).
    for (Card matter : matters) {
      content.appendMatter(matter, new Card.Pair());
    }
    for (int key = 1; key <= 3; key++) {
      Profile belief = new Profile();
      Profile.setKey(belief, Count.of(key));
      Profile.setMeta(belief, Stats.zero());
      content.beliefs.add(belief);
    }
    World story = World.newWorld(null, null, null, null, "source", null, "Story", null, content, 5, 4, false);
    Unit last = null;
    for (int key = 1; key <= 3; key++) {
      Unit2 nation = new Unit2();
      nation.setKey(Count.of(key));
      last = story.createActor(story.peekUnitId(), nation);
    }
    // The third nation is kept for the AI (hidden); the draw is over the visible ones.
    last.setVisible(false);
    // The map has no troops, so its rules ask for no commando per nation.
    story.getRuleFlags().setAllowPeace(Boolean.FALSE);
    return Scenario2.create(Count.of(7), null, "Islands", "", null, story);
  }

  @Test
  public void aRandomMapGameStartsWithThePlayerOnANation() throws Exception {
    start();
    GameSession session = new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT).buildMap(scenario());
    World world = session.getState();

    assertEquals(1, session.getCapacity());
    assertEquals("Islands", world.getTitle());
    assertEquals(3, world.getSessionCount());
    assertFalse(world.getClock().isInit());
    Unit player = world.getActorFor(session.getSlot(0).id());
    assertNotNull(player);
    assertTrue(player.isVisible());
    assertFalse(player.isAi());
    assertTrue(world.getUnit(2).isAi());
    assertEquals(Boolean.TRUE, world.getRuleFlags().getIgnoreWar());
  }
}
