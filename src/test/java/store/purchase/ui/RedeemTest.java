package store.purchase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api.docs.RotaList;
import app.chat.roster.UserManager;
import app.font.load.SkinHost;
import app.game.context.GameContext;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.network.managers.NetworkContext;
import app.render.task.Action;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;
import app.ui.control.RadioGroup;
import app.ui.menu2.SinglelineTextField;
import app.ui.view.ViewModel;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/** Job 20.6 (redeem a code): a signed-in user's code is refused by the promo service; the progress closes and the error shows. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {
    GameServer server;

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
        server.stop();
        ClockHost.remove();
    }

    @Test
    public void aRefusedCodeShowsTheErrorAndNoSuccess() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        NetHost.install();
        server = new GameServer().start();
        UserManager users = UserManager.create(RotaList.parse(server.discovery()).get(UserManager.USER_KEY));
        NetworkContext<Object> network = new NetworkContext<>(null, null, null, null);
        network.baseManager = users;
        GameContext game = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(), new Class<?>[] {GameContext.class},
                (proxy, method, args) -> method.getName().equals("getNetwork") ? network : null);
        RedeemClickListener enter = new RedeemClickListener(new RedeemScreen.RedeemView(game, new SinglelineTextField("FREE100")));
        ContainerView shown = LayoutFactory.getCachedPanel();
        long panels = open(shown);

        users.getBackend().sendStringTriple(Action.NOOP, "ana", "secret", "");
        users.getBackend().sendStringWithFlag(Action.NOOP, "ana", "secret", false);
        enter.onAction();
        assertEquals(panels + 1, open(shown)); // the progress closed, the error shown
        assertTrue(shown.items.get(shown.items.size() - 1) instanceof RadioGroup);
    }

    private static long open(ContainerView shown) { // closed panels leave on the next frame
        return shown.items.stream().filter(p -> !p.isClosed()).count();
    }
}
