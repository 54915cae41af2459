package app.ui.ballot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.ai.control.BoardHost;
import app.brush.shape.WorldState;
import app.font.load.SkinHost;
import app.game.menu.OptionsMenu;
import app.game.save.World;
import app.ui.ColoredLabel;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tile panels: the drought panel shows the board's weather, and shows it again after the weather changes. */
@RunWith(RobolectricTestRunner.class)
public class DroughtInfoTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void showsTheBoardsFluctuationAndDrought() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.load());
        World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", WorldState.create(), 5, 4,
                false);
        DroughtInfo info = new DroughtInfo(host(world));
        assertSame(world.getBoard().getPageSet(), ModelPanel.getModel(info.chart));
        assertEquals("Drought: none", text(info.droughtLabel));

        world.getBoard().getPageSet().setOffset(-3);
        world.getBoard().getPageSet().setThreshold(2);
        info.refresh();
        assertEquals("Global Fluctuation: \u22123\u00b0", text(info.fluctuationLabel));
        assertEquals("Drought: 2 turns", text(info.droughtLabel));
    }

    private static String text(ColoredLabel label) {
        return String.valueOf(((OptionsMenu.OptionsMenuPopup) label.getController()).label.getText());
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
