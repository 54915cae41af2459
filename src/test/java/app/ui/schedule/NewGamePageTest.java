package app.ui.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.api.docs.RotaList;
import app.autosetup.Pool;
import app.chat.roster.UserManager;
import app.font.load.SkinHost;
import app.game.context.GameContext;
import app.glyph.error.RecoverableError;
import app.id.Level;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.network.managers.NetworkContext;
import app.render.task.Action;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import app.ui.widget.wrapper.WrapperHost;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/** Job 4: the game-info page lists a level's open matches from the session's pool, and a blank new-game page builds no game. */
@RunWith(RobolectricTestRunner.class)
public class NewGamePageTest {
    GameServer server;

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
        server.stop();
        ClockHost.remove();
    }

    @Test
    public void listsALevelsMatchesAndRefusesABlankGame() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        NetHost.install();
        server = new GameServer().start();
        RotaList rota = RotaList.parse(server.discovery());
        UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
        users.getBackend().sendStringTriple(Action.NOOP, "ana", "secret", "");
        users.getBackend().sendStringWithFlag(Action.NOOP, "ana", "secret", false);
        NetworkContext<Object> network = new NetworkContext<>(null, null, null, null);
        network.clientManager = Pool.create(users, rota.get(Pool.POOL_TAG), null); // as InitTask
        GameContext game = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(), new Class<?>[] {GameContext.class},
                (proxy, method, args) -> method.getName().equals("getNetwork") ? network : null);

        MapDataLoader loader = new MapDataLoader((MapDataLoader.MapDataLoaderBase) WrapperHost.defaultCache.obtain(MapDataLoader.MapDataLoaderBase.TYPE));
        MapDataLoader.Content info = (MapDataLoader.Content) loader.getHost();
        loader.update(game, Level.of(1), true); // as SponsorScreen's first loader
        MatchListScreen.MatchListView open = (MatchListScreen.MatchListView) info.openList.getCore();
        assertSame(network.getPool().cache4, MatchListScreen.MatchListView.getSession(open));
        assertEquals(1, MatchListScreen.MatchListView.getMatchCount(open));
        assertEquals(186, info.sessionBox.minHeight);
        assertEquals(Visibility.HIDDEN, info.patronageRow.getVisibility());
        loader.update(game, Level.ZERO, false); // the second loader: the patronage row shows
        assertEquals(2, MatchListScreen.MatchListView.getMatchCount(open));
        assertEquals(62, info.sessionBox.minHeight);
        assertEquals(Visibility.VISIBLE, info.patronageRow.getVisibility());

        NewGamePage page = new NewGamePage((NewGamePage.NewGameFormBase) WrapperHost.defaultCache.obtain(NewGamePage.NewGameFormBase.TYPE));
        assertEquals("n/a", String.valueOf(((NewGamePage.NewGameForm) page.getPageImpl()).timeLabel.getText()));
        try {
            page.buildGame();
            fail("a game was built with no room chosen");
        } catch (RecoverableError refused) {
        }
    }
}
