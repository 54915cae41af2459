package app.ui.diplomacy;

import static org.junit.Assert.assertEquals;

import app.ai.control.BoardHost;
import app.brush.shape.WorldState;
import app.diplomacy.Profile;
import app.diplomacy.Stats;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.font.load.SkinHost;
import app.game.menu.OptionsMenu;
import app.game.save.World;
import app.id.Count;
import app.model.card.Card;
import app.ui.ColoredLabel;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Statistics: the income panel fills its rows from the nation's income of one card; no nation leaves them empty. */
@RunWith(RobolectricTestRunner.class)
public class IncomeSummaryPanelTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void showsTheNationsIncomeOfTheCard() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.load());
        WorldState content = WorldState.create();
        Profile belief = new Profile();
        Profile.setKey(belief, Count.of(1));
        Profile.setMeta(belief, Stats.zero());
        content.beliefs.add(belief);
        Card gold = Card.create("gold", 0);
        content.appendMatter(gold, null);
        World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", content, 5, 4, false);
        Unit2 nation = new Unit2();
        nation.setKey(Count.of(1));
        Unit player = world.createActor(world.peekUnitId(), nation);

        IncomeSummaryPanel panel = new IncomeSummaryPanel(host(world), gold);
        assertEquals("null", text(panel.incomeLabel));

        panel.sort(player);
        assertEquals("+0", text(panel.incomeLabel));
        assertEquals("-0", text(panel.usageLabel));
        assertEquals(Visibility.INVISIBLE, panel.needLabel.getVisibility());
    }

    private static String text(ColoredLabel label) {
        return String.valueOf(((OptionsMenu.OptionsMenuPopup) label.getController()).label.getText());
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
