package app.clan.ui;

import static org.junit.Assert.assertEquals;

import app.account.status.User;
import app.api.docs.RotaList;
import app.betting.offer.BitSettings;
import app.chat.roster.UserManager;
import app.font.load.SkinHost;
import app.game.context.GameContext;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.network.managers.NetworkContext;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import app.ui.widget.wrapper.WrapperHost;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/** Clan job 1: the clan page asks for the user's join requests; with none pending it offers the join search and the create form. */
@RunWith(RobolectricTestRunner.class)
public class ClanPageTest {
    GameServer server;

    @Before
    public void start() throws Exception {
        server = new GameServer().start();
    }

    @After
    public void stop() {
        server.stop();
        ClockHost.remove();
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void withoutAPendingRequestTheCreatePanelShows() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.load());
        NetHost.install();
        final NetworkContext<Object> network = new NetworkContext<>(null, null, null, BitSettings.EMPTY);
        network.baseManager = UserManager.create(RotaList.parse(server.discovery()).get(UserManager.USER_KEY));
        GameContext session = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(),
                new Class<?>[] {GameContext.class}, (proxy, method, args) -> network);
        ClanPage.ClanPageContent content = (ClanPage.ClanPageContent) WrapperHost.DEFAULT.create(ClanPage.ClanPageBase.TYPE);
        ClanPage page = new ClanPage(content, session);

        page.setSelectedClan(User.UserType.CLAN);

        assertEquals(Visibility.GONE, ClanPage.ClanPageContent.getRetractButton(content).getVisibility());
        assertEquals(Visibility.GONE, ClanPage.ClanPageContent.getJoinPanel(content).getVisibility());
        assertEquals(Visibility.VISIBLE, ClanPage.ClanPageContent.getCreatePanel(content).getVisibility());
    }
}
