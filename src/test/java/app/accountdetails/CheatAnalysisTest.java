package app.accountdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api.docs.RotaList;
import app.cash.store.CashStore;
import app.chat.roster.UserManager;
import app.font.load.SkinHost;
import app.game.context.GameContext;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.network.managers.NetworkContext;
import app.render.task.Action;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.view.ViewModel;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/**
 * Job (admin, cheat investigation): the admin controller's Investigate... runs the cheat analysis
 * over the login log and opens the investigation page with its result (the stand-in's log holds no
 * shared device or IP, so both match lists show "none").
 */
@RunWith(RobolectricTestRunner.class)
public class CheatAnalysisTest {
    GameServer server;

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
        server.stop();
        ClockHost.remove();
    }

    @Test
    public void investigateOpensTheInvestigationPage() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        NetHost.install();
        server = new GameServer().start();
        RotaList rota = RotaList.parse(server.discovery());
        UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
        users.getBackend().sendStringWithFlag(Action.NOOP, "ana", "secret", false);
        NetworkContext<Object> network = new NetworkContext<>(null, null, null, null); // its managers as InitTask opens them
        NetworkContext.setBaseManager(network, users);
        NetworkContext.setDataManager(network, CashStore.fromTable(users, rota.get(CashStore.CASH_KEY)));
        GameContext game = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(), new Class<?>[] {GameContext.class},
                (proxy, method, args) -> method.getName().equals("getNetwork") ? network : null);
        ContainerView shown = LayoutFactory.getCachedPanel();

        AdminController.show(game, null);
        int panels = shown.items.size();
        ((Button.ClickAdapter) button(shown.items.get(panels - 1), AnalysisAction.class)).onClick(); // Investigate...
        ApplicationListener app = Gdx.app.getApplicationListener();
        for (long end = System.currentTimeMillis() + 10000; CheatAnalysisComponent.isRunning() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            app.render();
        }

        assertFalse(CheatAnalysisComponent.isRunning());
        assertEquals(panels + 1, shown.items.size());
        InvestigationPage page = (InvestigationPage) find(shown.items.get(panels), InvestigationPage.class);
        assertTrue(page.getContent() instanceof InvestigationPage.OverviewPanel);
        assertTrue(((InvestigationPage.OverviewPanel) page.getContent()).layout.getChildCount() > 0); // the overview and the two match columns
    }

    private static Object button(Component widget, Class<?> action) {
        if (widget instanceof Button && action.isInstance(((Button) widget).getListener())) {
            return ((Button) widget).getListener();
        }
        for (int i = 0; i < widget.getChildCount(); i++) {
            Object found = button(widget.getChildAt(i), action);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Component find(Component widget, Class<?> type) {
        if (type.isInstance(widget)) {
            return widget;
        }
        for (int i = 0; i < widget.getChildCount(); i++) {
            Component found = find(widget.getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
