package app.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.App;
import app.autosetup.AutoSetupPool;
import app.cache.entry.EntryWrapper;
import app.game.model.Location;
import app.id.Pair;
import app.layout.wrap.MinSizeLayout;
import app.ui.control.CheckBox;
import app.ui.state.ActivationState;
import ai.runner.ui.GameScreen;
import app.cache.report.ResultCallback2;
import app.ui.menu.AdminMenuJobTest;
import app.ui.menu.HubPage;
import app.ui.menu.MultiplayerJobsTest;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2: the live lobby's Quick Join opens the matchmaking drawer, in the session's pool at the lobby's speeds; Leave
 * Matchmaker, with no match made, ends the wait. An administrator makes a room, a template and a quick game on them;
 * two users who press the live lobby's Quick Join (at its speeds) are paired into one game, made from the quick game in
 * its room, which each opens from its live games to its turn screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchmakingScreenTest {
    @Test
    public void joinsThePoolAtTheChosenSpeedsAndLeaves() throws Exception {
        quickJoin("ana"); // the live lobby's Quick Join: the matchmaking drawer
        OpenMatchmakingAction join = (OpenMatchmakingAction) MultiplayerJobsTest.button(Steps.page(), OpenMatchmakingAction.class);
        PoolMatchmakingPresenter presenter = (PoolMatchmakingPresenter) ((MinSizeLayout) ((CheckBox) Steps.top()).checkView).getChildAt(0);
        PoolMatchmakingPresenter.PoolPresenterImpl pool = (PoolMatchmakingPresenter.PoolPresenterImpl) presenter.getPresenterBase();
        assertSame(pool(), PoolMatchmakingPresenter.PoolPresenterImpl.getAutoSetup(pool));
        assertEquals(join.speed, PoolMatchmakingPresenter.PoolPresenterImpl.getPlayerOne(pool)); // the lobby's speeds
        assertEquals(join.speed2, PoolMatchmakingPresenter.PoolPresenterImpl.getPlayerTwo(pool));
        assertTrue(PoolMatchmakingPresenter.getView(presenter) instanceof PoolResultHandler);
        Frames.until(() -> pool().getRatingsTimestamp() > 0); // waiting: the players in the pool

        Steps.press(PoolMatchmakingPresenter.PoolPresenterImpl.getLeaveButton(pool)); // Leave Matchmaker
        Frames.until(() -> PoolMatchmakingPresenter.PoolPresenterImpl.isReady(pool));
        assertEquals(ActivationState.DISABLED, PoolMatchmakingPresenter.PoolPresenterImpl.getLeaveButton(pool).getState());
    }
    @Test
    public void twoUsersInThePoolAtOverlappingSpeedsPlayOneGame() throws Exception {
        AdminMenuJobTest.toAdminMenu(); // root: a room, a template and a quick game on them
        String room = Frames.name("Lounge");
        AdminMenuJobTest.createRoom(room, true);
        String template = AdminMenuJobTest.createTemplate();
        AdminMenuJobTest.addQuickGame(room, template); // Pool Setup's Quick Join...

        String ana = quickJoin("ana"); // the live lobby's Quick Join: ana waits in the pool
        Frames.until(() -> pool().getRatingsTimestamp() > 0); // the players in the pool
        String bo = quickJoin("bo"); // bo, on another device, at the same speeds
        Frames.until(() -> pool().getPool() != null); // bo's match
        Pair<EntryWrapper, Location> match = pool().getPool();

        open(bo, match.getSecond()); // each, back on its device, opens the game from its live games
        open(ana, match.getSecond());
        AdminMenuJobTest.removeTemplate(template); // the stand-in keeps them for the run's other tests
        Frames.done(a -> App.get().getNetwork().getProxyManager().leaveRoom(a, match.getFirst()));
    }

    /** The user logs in again: its live games list the pair's game, whose match opens the game's turn screen. */
    private static void open(String user, Location game) throws Exception {
        HubPage lobby = MultiplayerJobsTest.toLiveLobbyAs(user);
        Frames.until(() -> MultiplayerJobsTest.button(lobby.activeGamesPanel, ResultCallback2.class) != null);
        MultiplayerJobsTest.button(lobby.activeGamesPanel, ResultCallback2.class).onClick(); // the match
        Frames.until(() -> Steps.stack().top() instanceof GameScreen);
        assertEquals(game, ((GameScreen) Steps.stack().top()).getGame().getChatState().getProvider().getPage().id());
    }

    /** The pool of the app started last. */
    private static AutoSetupPool pool() {
        return App.get().getNetwork().getPool().sweeper;
    }

    /** Starts the app, signs a new user in and presses the live lobby's Quick Join; gives the name. */
    private static String quickJoin(String user) throws Exception {
        MultiplayerJobsTest.toLiveLobby(user);
        String name = App.get().getNetwork().getBaseManager().getAccount().getName();
        MultiplayerJobsTest.button(Steps.page(), OpenMatchmakingAction.class).onClick(); // Quick Join
        return name;
    }
}
