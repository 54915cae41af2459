package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ai.control.BoardHost;
import app.brush.shape.WorldState;
import app.game.save.World;
import app.locale.AppLocale;
import app.nav.AppContext;
import app.distribution.AppConfig;
import app.distribution.Platform;
import app.ui.table.ItemPage;
import app.ui.table.NamedValue;
import app.ui.table.Table;
import app.workspace.Workspace;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5 (statistics): the report of a game watched by no member holds the standings and the charts, without a win flag. */
@RunWith(RobolectricTestRunner.class)
public class ReportBuilderTest {

    @After
    public void removeHost() {
        AppContext.setGame(null);
        AppLocale.defaultLocale = null;
    }

    @Test
    public void aReportWithoutAMemberHasNoWinFlag() {
        AppLocale.setDefault(AppLocale.EN);
        // A host with a clock, on a phone of unknown platform (no high detail).
        AppConfig phone = (AppConfig) Proxy.newProxyInstance(AppConfig.class.getClassLoader(), new Class<?>[] {AppConfig.class},
                (proxy, method, args) -> method.getName().equals("getPlatform") ? Platform.UNKNOWN
                        : InvocationHandler.invokeDefault(proxy, method, args));
        AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(),
                new Class<?>[] {Workspace.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getAppConfig": return phone;
                        case "currentTimeMillis": return System.currentTimeMillis();
                        case "monotonicNanos": return System.nanoTime();
                        default: return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                }));
        World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", WorldState.create(), 5, 4,
                false);
        BoardHost host = (BoardHost) Proxy.newProxyInstance(BoardHost.class.getClassLoader(),
                new Class<?>[] {BoardHost.class}, (proxy, method, args) -> method.getName().equals("getOwner") ? world : null);

        ItemPage page = StatisticsScreen.createBuilder(host).build();
        // No member: the page is complete and has no win flag, so it opens with the standings and the performance chart.
        assertTrue(page.isComplete());
        assertEquals(8, page.size());
        assertEquals("Final Standings", ((Table) page.itemAt(0)).getName());
        assertEquals(0, ((Table) page.itemAt(0)).rowCount());
        assertEquals("Performance Chart", ((NamedValue) page.itemAt(1)).getLabel());
        assertEquals("Battle Statistics", ((Table) page.itemAt(2)).getName());
        assertEquals("Trading Chart", ((NamedValue) page.itemAt(7)).getLabel());
    }
}
