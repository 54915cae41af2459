package app.ui.ballot;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import app.ai.control.BoardHost;
import app.brush.shape.WorldState;
import app.game.save.World;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Weather panel: the drought chart draws the weather of the world the panel shows, read again on refresh. */
@RunWith(RobolectricTestRunner.class)
public class DroughtInfoTest {

    @Test
    public void theChartFollowsTheBoardsWeather() {
        World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", WorldState.create(), 5, 4,
                false);
        DroughtInfo info = new DroughtInfo(host(world));
        assertNotNull(ModelPanel.getModel(info.chart));
        assertSame(world.getBoard().getWeather(), ModelPanel.getModel(info.chart));

        World next = World.FACTORY.copy(world);
        info.game = host(next);
        info.refresh();
        assertSame(next.getBoard().getWeather(), ModelPanel.getModel(info.chart));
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
