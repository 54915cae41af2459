package app.checkout.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.account.status.Contact;
import app.api.docs.RotaList;
import app.billing.purchase.PurchaseData;
import app.chat.roster.UserManager;
import app.checkout.sale.SaleController;
import app.font.load.SkinHost;
import app.glyph.error.RuntimeWrapperException;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.render.task.Action;
import app.shop.model.Purchase2.PurchaseRef;
import app.shop.model.Token;
import app.text.digits.NumberFormat;
import app.person.contact.Section;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import game.platform.Started;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/** Job 3: the checkout form takes only the signed-in user's purchase, and a submit without a payment type sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutFormTest {
    GameServer server;

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
        server.stop();
        ClockHost.remove();
    }

    @Test
    public void anotherUsersPurchaseIsRefusedAndAnUnchosenTypeIsNotSent() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        NetHost.install(); // signs in at once on this thread
        server = new GameServer().start();
        RotaList rota = RotaList.parse(server.discovery());
        UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
        users.getBackend().sendStringTriple(Action.NOOP, "ana", "secret", "");
        users.getBackend().sendStringWithFlag(Action.NOOP, "ana", "secret", false);
        SaleController sale = SaleController.createSale(users, rota.get(SaleController.SALE_TAG), Started.saleKey());
        CheckoutDialog dialog = new CheckoutDialog(sale);
        CheckoutDialog.CheckoutForm form = (CheckoutDialog.CheckoutForm) dialog.getWrapper();
        PurchaseData coins = new PurchaseData(null);
        coins.productId = "coins_100";
        coins.purchaseData = new Token(NumberFormat.DEFAULT, 199);

        UserManager other = UserManager.create(rota.get(UserManager.USER_KEY));
        other.getBackend().sendStringTriple(Action.NOOP, "bo", "secret", "");
        other.getBackend().sendStringWithFlag(Action.NOOP, "bo", "secret", false);
        try {
            dialog.startPayment("bo", other.getUser(), "coins", coins, new PurchaseRef[0]);
            fail("another user's purchase was taken");
        } catch (RuntimeWrapperException refused) {
        }
        Contact saved = new Contact(sale.getUser()); // the account's saved contact: a name, no address
        (saved.address = new Section()).title = "Ana Diaz";
        saved.address.items = new ArrayList<>();
        UserManager.setSettingsRef(users, saved);
        dialog.startPayment("ana", sale.getUser(), "coins", coins, new PurchaseRef[0]);
        assertEquals(0, form.getSelectedItems().size());
        assertEquals("Ana Diaz", form.getNameField().getTextValue());
        assertTrue(form.getPurchaseButton().getText().toString().contains("coins_100"));
        new PaymentSubmitAction(form).onClick(); // the purchase button's action, no type chosen
        assertEquals(0, sale.getSession().getPending().size());
    }
}
