package app.ui.diplomacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.ai.control.BoardHost;
import app.brush.shape.WorldState;
import app.diplomacy.Unit;
import app.font.load.SkinHost;
import app.game.save.World;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Diplomacy: the ballot panel follows the board's occupant; without a world leader it shows N/A only. */
@RunWith(RobolectricTestRunner.class)
public class BallotPanelTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void withoutALeaderOnlyTheNotAvailableLabelShows() throws Exception {
        // the boot installs the loaded skin as the screens' panel factory
        LayoutFactory.setActivePanel(SkinHost.load());
        World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", WorldState.create(), 5, 4,
                false);
        assertNull(world.getBoard().getOccupant().getWinner());

        BallotPanel panel = new BallotPanel(host(world), new BallotPanel.BallotHost() {
            public void onSelected(Unit unit) {
            }
        });

        assertEquals(Visibility.VISIBLE, panel.emptyLabel.getVisibility());
        assertEquals(Visibility.INVISIBLE_GONE, panel.ballotView.getVisibility());
        assertEquals(Visibility.INVISIBLE_GONE, panel.contentPanel.getVisibility());
        assertEquals(Visibility.INVISIBLE_GONE, panel.votePanel.getVisibility());
        assertEquals(Visibility.INVISIBLE_GONE, panel.noBallotPanel.getVisibility());
    }

    /** A board host that shows the world and has no member. */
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
