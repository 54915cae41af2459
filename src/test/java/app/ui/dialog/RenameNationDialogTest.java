package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ai.control.BoardHost;
import app.brush.shape.WorldState;
import app.diplomacy.Unit;
import app.font.load.SkinHost;
import app.game.map.GameBalance;
import app.game.save.World;
import app.locale.AppLocale;
import app.model.card.Card;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import java.lang.reflect.Proxy;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1 (naming): renaming another nation costs the other-transfer fee, renaming one's own the self-transfer fee. */
@RunWith(RobolectricTestRunner.class)
public class RenameNationDialogTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
        AppLocale.defaultLocale = null;
    }

    @Test
    public void theFeeDependsOnWhoIsRenamedAndMustBeAffordable() throws Exception {
        AppLocale.setDefault(AppLocale.EN);
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        WorldState content = WorldState.create();
        content.appendMatter(Card.create("Gold", 0), Card.Pair.create()); // the root matter pays the fee
        World world = World.newWorld(null, null, null, null, "source", null, "Title", "Subtitle", content, 5, 4, false);
        GameBalance balance = world.getBoard().getBalance();
        balance.otherTransferCost = 50;
        balance.selfTransferCost = 0;
        Unit member = nation(1, "Rome");
        member.health = 30;
        BoardHost host = (BoardHost) Proxy.newProxyInstance(BoardHost.class.getClassLoader(), new Class<?>[] {BoardHost.class},
                (proxy, method, args) -> method.getName().equals("getOwner") ? world
                        : method.getName().equals("getMember") ? member
                        : method.getName().equals("getTileRules") ? content : null);
        RenameNationDialog dialog = new RenameNationDialog(host, (RenameNationDialog.RenameListener) null);

        // another nation: 50 is more than the member's 30
        dialog.setListener(nation(2, "Carthage"));
        assertEquals(Visibility.VISIBLE, dialog.costBox.getVisibility());
        assertFalse(dialog.affordable);

        // the member's own nation: no fee, so no cost row and always affordable
        dialog.setListener(member);
        assertEquals(Visibility.INVISIBLE_GONE, dialog.costBox.getVisibility());
        assertTrue(dialog.affordable);
        assertEquals(Visibility.VISIBLE, dialog.effectSection.getVisibility());
    }

    private static Unit nation(int id, String name) {
        Unit unit = new Unit();
        unit.position = app.id.Count.of(id);
        unit.setDisplayName(name);
        return unit;
    }
}
