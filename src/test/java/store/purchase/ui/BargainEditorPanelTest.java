package store.purchase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.App;
import app.cash.store.CashStore;
import app.film.Picture;
import app.gear.Marker;
import app.shop.model.ProductBuilder;
import app.ui.container.ContainerView;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.state.MessageType;
import game.platform.Frames;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import store.inventory.Product;
import store.inventory.Purchase2;

/**
 * The admin's bargain editor. IdValidator refuses an id outside the offer identifier
 * rules and opens the editor on the bargain it builds for a valid one.
 */
@RunWith(RobolectricTestRunner.class)
public class BargainEditorPanelTest {
    @Test
    public void theEditorShowsTheBargainAndApplyGoesToTheCashService() throws Exception {
        Frames.menu();
        Frames.signIn("ana");
        CashStore cash = App.get().getNetwork().getCashStore();
        Purchase2 purchase = new Purchase2(Purchase2.DEFAULT_ID);
        List<Product> saved = new ArrayList<>();
        ContainerView shown = LayoutFactory.getCachedPanel();
        int before = shown.items.size();

        new IdValidator(purchase, saved::add, cash).onText("App Bargain 1");
        assertEquals(before + 1, shown.items.size()); // refused: a message, no editor
        assertFalse((Object) shown.items.get(before) instanceof BargainEditorPanel);

        new IdValidator(purchase, saved::add, cash).onText("app_bargain_1"); // the admin's id
        ApplyClickListener opened = (ApplyClickListener) ((RadioGroup) shown.items.get(shown.items.size() - 1)).getCallback();
        assertSame(cash, BargainEditorPanel.BargainEditorPresenter.getBargain(opened.presenter)); // the editor is open

        ProductBuilder builder = ProductBuilder.create(purchase, 1L, "app_bargain_1");
        builder.setMarker(Marker.MANUAL, null);
        builder.setConfirmed(true);
        Product bargain = builder.build(); // what the admin types into the form
        Product.setName(bargain, "Spring bargain");
        Product.setDescription(bargain, "Ten coins");
        Product.setSku(bargain, "spring");
        Product.setCategory(bargain, Picture.EMPTY);
        Product.setDeal(bargain, Product.tiers[1]);
        BargainEditorPanel.show(saved::add, cash, bargain, purchase);
        ApplyClickListener apply = (ApplyClickListener) ((RadioGroup) shown.items.get(shown.items.size() - 1)).getCallback();
        BargainEditorPanel.BargainEditorPresenter editor = apply.presenter;
        assertSame(cash, BargainEditorPanel.BargainEditorPresenter.getBargain(editor));
        Product edited = BargainEditorPanel.BargainEditorPresenter.getForm(editor).getProduct();
        assertEquals(bargain.id(), edited.id());
        assertEquals("Spring bargain", edited.name);
        assertTrue(edited.enabled);

        apply.onItemSelected(0);
        Frames.until(() -> (Object) shown.items.get(shown.items.size() - 1) instanceof RadioGroup && ((RadioGroup) shown.items.get(shown.items.size() - 1)).getSkin() == MessageType.FAILURE); // the cash service's refusal
        assertTrue(saved.isEmpty()); // the cash service stores no products: nothing is saved
    }
}
