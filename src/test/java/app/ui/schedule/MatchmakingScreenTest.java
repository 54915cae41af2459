package app.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.api.docs.RotaList;
import app.autosetup.Pool;
import app.betting.offer.BitSettings;
import app.chat.roster.UserManager;
import app.clock.timing.SpeedRule.Speed;
import app.font.load.SkinHost;
import app.game.context.GameContext;
import app.lair.room.RoomGateway;
import app.layout.wrap.MinSizeLayout;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.network.managers.NetworkContext;
import app.render.task.Action;
import app.ui.control.CheckBox;
import app.ui.layouts.LayoutFactory;
import app.ui.state.ActivationState;
import app.ui.view.ViewModel;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/** Job 2: the matchmaking drawer joins the session's pool at the chosen speeds; leaving, with no pool on the server, ends the wait; the quick games list loads. */
@RunWith(RobolectricTestRunner.class)
public class MatchmakingScreenTest {
    GameServer server;

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
        server.stop();
        ClockHost.remove();
    }

    @Test
    public void joinsThePoolAtTheChosenSpeedsAndLeaves() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        NetHost.install();
        server = new GameServer().start();
        RotaList rota = RotaList.parse(server.discovery());
        UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
        users.getBackend().sendStringTriple(Action.NOOP, "ana", "secret", "");
        users.getBackend().sendStringWithFlag(Action.NOOP, "ana", "secret", false);
        NetworkContext<Object> network = new NetworkContext<>(null, null, null, null);
        network.clientManager = Pool.create(users, rota.get(Pool.POOL_TAG), null); // as InitTask
        network.proxyManager = RoomGateway.create(users, rota.get(RoomGateway.LAIR_KEY), null, BitSettings.EMPTY);
        GameContext game = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(), new Class<?>[] {GameContext.class},
                (proxy, method, args) -> method.getName().equals("getNetwork") ? network : null);

        MatchmakingScreen screen = new MatchmakingScreen(game, Speed.LIVE_BLITZ, Speed.SLOW);
        CheckBox menu = (CheckBox) MatchmakingScreen.MatchmakingView.getMenu((MatchmakingScreen.MatchmakingView) screen.getBase());
        PoolMatchmakingPresenter presenter = (PoolMatchmakingPresenter) ((MinSizeLayout) menu.checkView).getChildAt(0);
        PoolMatchmakingPresenter.PoolPresenterImpl pool = (PoolMatchmakingPresenter.PoolPresenterImpl) presenter.getPresenterBase();
        assertSame(network.getPool().sweeper, PoolMatchmakingPresenter.PoolPresenterImpl.getAutoSetup(pool));
        assertEquals(Speed.LIVE_BLITZ, PoolMatchmakingPresenter.PoolPresenterImpl.getPlayerOne(pool));
        assertEquals(Speed.SLOW, PoolMatchmakingPresenter.PoolPresenterImpl.getPlayerTwo(pool));
        assertTrue(PoolMatchmakingPresenter.getView(presenter) instanceof PoolResultHandler);

        new JoinPoolTask(pool).onClick(); // the leave button's action
        assertEquals(ActivationState.DISABLED, PoolMatchmakingPresenter.PoolPresenterImpl.getLeaveButton(pool).getState());
        assertTrue(PoolMatchmakingPresenter.PoolPresenterImpl.isReady(pool));

        QuickGameScreen quick = new QuickGameScreen(); // as QuickGameScreen.show, before drawing
        quick.bindSession(game);
        QuickGameScreen.Content games = (QuickGameScreen.Content) quick.getBase();
        assertTrue(games.mainPanel.containsChild(games.gamePanel)); // the loaded (empty) list replaces the loading label
        assertFalse(games.mainPanel.containsChild(games.gameList));
        assertEquals(0, QuickGameScreen.Content.getTeams(games).length);
    }
}
