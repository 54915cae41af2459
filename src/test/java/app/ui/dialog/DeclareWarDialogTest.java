package app.ui.dialog;

import static org.junit.Assert.assertEquals;

import app.ai.control.BoardHost;
import app.brush.shape.WorldState;
import app.diplomacy.DiplomacyState;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.font.load.SkinHost;
import app.game.map.GameBalance;
import app.game.save.World;
import app.locale.AppLocale;
import app.ui.dialog2.RangeBar;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3 (war): declaring war names the target and charges the base cost plus the per-war cost for each war it is in. */
@RunWith(RobolectricTestRunner.class)
public class DeclareWarDialogTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
        AppLocale.defaultLocale = null;
    }

    @Test
    public void theCostGrowsWithTheTargetsWars() throws Exception {
        AppLocale.setDefault(AppLocale.EN);
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", WorldState.create(), 5, 4,
                false);
        GameBalance balance = world.getBoard().getBalance();
        balance.declareWar = 5;
        balance.declareWarModifier = 2;
        balance.declareWarOpponent = 0;
        balance.aggressorPerTurn = 0;
        DeclareWarDialog dialog = new DeclareWarDialog(host(world), (DeclareWarDialog.WarListener) null);
        Unit target = nation(1, "Carthage");
        target.visual = DiplomacyState.create(target);
        for (int i = 2; i <= 4; i++) {
            target.visual.setStance(nation(i, "N" + i), Stance.AT_WAR, false);
        }

        dialog.setListener(target);
        assertEquals("Declare War on Carthage?", AbortResearchDialogTest.text(dialog.headerLabel));
        assertEquals(11, ((RangeBar.RangeBarModel) dialog.happinessInput.getPeer()).value);
        assertEquals(Visibility.VISIBLE, dialog.happinessRow.getVisibility());
        assertEquals(Visibility.INVISIBLE_GONE, dialog.perTurnRow.getVisibility());
        assertEquals(Visibility.INVISIBLE_GONE, dialog.opponentRow.getVisibility());
        assertEquals(Visibility.VISIBLE, dialog.effectLabel.getVisibility());
    }

    private static Unit nation(int id, String name) {
        Unit unit = new Unit();
        unit.position = app.id.Count.of(id);
        unit.setDisplayName(name);
        return unit;
    }

    /** A board host that shows the world. */
    static BoardHost host(World world) {
        return (BoardHost) Proxy.newProxyInstance(BoardHost.class.getClassLoader(), new Class<?>[] {BoardHost.class},
                (proxy, method, args) -> method.getName().equals("getOwner") ? world : null);
    }
}
