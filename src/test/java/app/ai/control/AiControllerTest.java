package app.ai.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.App;
import app.brush.shape.WorldState;
import app.diplomacy.Unit;
import app.game.config.GameSettings;
import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.game.save.GameSession;
import app.game.save.World;
import app.game.session2.GameSession2.GameState;
import app.maps.load.MapInstaller;
import app.maps.load.MapInstallerTest;
import game.platform.Frames;
import game.platform.Started;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AiControllerTest {

  // The running game is the started app's; its settings have the first of the four profile names set, as loaded from the preferences.
  @Before
  public void start() throws Exception {
    Started.start();
    Frames.until(() -> App.get() != null && App.get().getSettings() != null);
    ((GameSettings) App.get().getSettings()).usernames = new java.util.ArrayList<>(java.util.Arrays.asList("Ada", null, null, null));
  }

  /** A started game opens the local player's turn; once sent, the turn is logged and not opened again. */
  @Test
  public void theLocalTurnOpensAndIsLoggedWhenSent() {
    GameSession session = MapInstaller.resolveMap(new MapInstaller(Goal.createDefault(), AiLevel.DEFAULT),
        MapInstallerTest.scenario());
    World world = session.getState();
    Unit player = world.getActorFor(session.getSlot(0).id());

    AiController director = new AiController(WorldState.create(), session, null);
    assertTrue(director.isAiOnly());
    assertEquals(GameState.ENTRY, director.getState());
    assertEquals(player.getPositionValue(), director.getMember().getPositionValue());
    assertFalse(world.getChangeLog().containsEntry(player));

    director.resume();
    assertEquals(GameState.DELAY_SEND, director.getState());
    assertTrue(world.getChangeLog().containsEntry(player));
    assertNull(director.loadCurrent());
  }
}
