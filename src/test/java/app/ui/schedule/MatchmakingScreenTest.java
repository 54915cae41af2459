package app.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.App;
import app.autosetup.AutoSetupPool;
import app.cache.entry.EntryWrapper;
import app.game.model.Location;
import app.id.Pair;
import app.clock.timing.SpeedRule.Speed;
import app.game.context.GameContext;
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
 * Job 2: the matchmaking drawer joins the session's pool at the chosen speeds; leaving, with no match made, ends the wait; the
 * quick games list loads. An administrator makes a room, a template and a quick game on them; two users who press the
 * live lobby's Quick Join (at its speeds) are paired into one game, made from the quick game in its room, which each
 * opens from its live games to its turn screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchmakingScreenTest {
    @Test
    public void joinsThePoolAtTheChosenSpeedsAndLeaves() throws Exception {
        Frames.menu();
        GameContext game = App.get();
        Frames.signIn("ana");

        MatchmakingScreen screen = new MatchmakingScreen(game, Speed.LIVE_BLITZ, Speed.SLOW);
        CheckBox menu = (CheckBox) MatchmakingScreen.MatchmakingView.getMenu((MatchmakingScreen.MatchmakingView) screen.getBase());
        PoolMatchmakingPresenter presenter = (PoolMatchmakingPresenter) ((MinSizeLayout) menu.checkView).getChildAt(0);
        PoolMatchmakingPresenter.PoolPresenterImpl pool = (PoolMatchmakingPresenter.PoolPresenterImpl) presenter.getPresenterBase();
        assertSame(game.getNetwork().getPool().sweeper, PoolMatchmakingPresenter.PoolPresenterImpl.getAutoSetup(pool));
        assertEquals(Speed.LIVE_BLITZ, PoolMatchmakingPresenter.PoolPresenterImpl.getPlayerOne(pool));
        assertEquals(Speed.SLOW, PoolMatchmakingPresenter.PoolPresenterImpl.getPlayerTwo(pool));
        assertTrue(PoolMatchmakingPresenter.getView(presenter) instanceof PoolResultHandler);

        new JoinPoolTask(pool).onClick(); // the leave button's action
        Frames.until(() -> PoolMatchmakingPresenter.PoolPresenterImpl.isReady(pool));
        assertEquals(ActivationState.DISABLED, PoolMatchmakingPresenter.PoolPresenterImpl.getLeaveButton(pool).getState());

        QuickGameScreen quick = new QuickGameScreen(); // as QuickGameScreen.show, before drawing
        quick.bindSession(game);
        QuickGameScreen.Content games = (QuickGameScreen.Content) quick.getBase();
        Frames.until(() -> games.mainPanel.containsChild(games.gamePanel)); // the loaded (empty) list replaces the loading label
        assertFalse(games.mainPanel.containsChild(games.gameList));
        assertEquals(0, QuickGameScreen.Content.getTeams(games).length);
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
