package app.clan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.api.docs.RotaList;
import app.betting.offer.BitSettings;
import app.chat.roster.UserManager;
import app.crypto.identity.Member;
import app.game.context.GameContext;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.net.auth.callbacks.SessionClient;
import app.network.managers.NetworkContext;
import app.render.task.Action;
import app.font.load.SkinHost;
import app.ui.dialog2.SearchBar;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/** Clan job 3: a name entered in the user search is looked up on the user service and the found user is reported. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserViewTest {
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
    public void findsTheUserOfTheEnteredName() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.load());
        NetHost.install();
        RotaEntry users = RotaList.parse(server.discovery()).get(UserManager.USER_KEY);
        // "ana" has an account on the server
        SessionClient.create(users, "user", users.getSalt(), new Member.MemberImpl()).sendStringTriple(Action.NOOP, "ana", "secret", "");
        SessionClient.create(users, "user", users.getSalt(), new Member.MemberImpl()).sendStringWithFlag(Action.NOOP, "ana", "secret", false);
        final NetworkContext<Object> network = new NetworkContext<>(null, null, null, BitSettings.EMPTY);
        network.baseManager = UserManager.create(users);
        GameContext session = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(),
                new Class<?>[] {GameContext.class}, (proxy, method, args) -> network);

        SearchUserView.SearchUserModel model = new SearchUserView.SearchUserModel();
        final User[] found = new User[1];
        new SearchUserView(model).setCallback((user, page) -> found[0] = user).setScope(session);
        SearchBar.DefaultSearchBarPeer bar = (SearchBar.DefaultSearchBarPeer) model.title.getPeer();
        bar.getTextField().setText("ana");
        new app.ui.dialog2.FindActionListener(bar).onClick();

        assertNotNull(found[0]);
        assertEquals(User.UserType.PEER, found[0].getType());
    }
}
