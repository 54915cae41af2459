package app.ai.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.brush.shape.WorldState;
import app.diplomacy.Unit;
import app.game.config.GameSettings;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.game.save.GameSession;
import app.game.save.World;
import app.game.session2.GameSession2.GameState;
import app.locale.AppLocale;
import app.maps.load.MapInstaller;
import app.maps.load.MapInstallerTest;
import app.logging.Logger;
import app.nav.AppContext;
import app.nav.ClockHost;
import app.nav.Stubs;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AiControllerTest {

  // The ids and stamps read the host's clock, the director logs its states (dropped), the names
  // an English locale; the running game answers only its settings.
  @BeforeClass
  public static void installHost() {
    AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
        new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "currentTimeMillis": return System.currentTimeMillis();
            case "monotonicNanos": return System.nanoTime();
            case "getCursor": return Stubs.stub(Logger.class);
            default: throw new UnsupportedOperationException(method.getName());
          }
        }));
    AppLocale.setDefault(AppLocale.EN);
    GameSettings settings = new GameSettings();
    // As loaded from the preferences: the first of the four profile names is set.
    settings.usernames = new java.util.ArrayList<>(java.util.Arrays.asList("Ada", null, null, null));
    GameLauncher.ConfigStore.currentGame = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(),
        new Class<?>[] {GameContext.class}, (proxy, method, args) -> settings);
  }

  @AfterClass
  public static void removeHost() {
    GameLauncher.ConfigStore.currentGame = null;
    AppLocale.defaultLocale = null;
    ClockHost.remove();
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
