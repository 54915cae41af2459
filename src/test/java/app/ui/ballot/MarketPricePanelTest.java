package app.ui.ballot;

import static org.junit.Assert.assertEquals;

import app.ai.control.BoardHost;
import app.brush.shape.WorldState;
import app.chart.data.ChartData;
import app.font.load.SkinHost;
import app.game.save.World;
import app.model.card.Card;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Market: the price chart has one column for each enabled card; a card disabled later loses its column. */
@RunWith(RobolectricTestRunner.class)
public class MarketPricePanelTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void onlyEnabledCardsGetAPriceColumn() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.load());
        WorldState content = WorldState.create();
        content.appendMatter(Card.create("root", 0), null);
        Card gold = Card.create("gold", 0);
        content.appendMatter(gold, null);
        Card salt = Card.create("salt", 0);
        content.appendMatter(salt, null);
        World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", content, 5, 4, false);

        MarketPricePanel panel = new MarketPricePanel(host(world));
        ChartData chart = panel.graph.getValue();
        int before = chart.getColumnCount();
        assertEquals(world.getLastMatterIndex(), before);

        salt.setEnabled(false);
        panel.refresh();
        assertEquals(before - 1, chart.getColumnCount());
        assertEquals(0f, chart.getColumn(0).getValue(0).floatValue(), 0f);
    }

    /** A board host that only answers the world it shows. */
    private static BoardHost host(World world) {
        return (BoardHost) Proxy.newProxyInstance(BoardHost.class.getClassLoader(), new Class<?>[] {BoardHost.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getOwner":
                        case "getWorld":
                            return world;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        default:
                            return null;
                    }
                });
    }
}
