package app.checkout.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.App;
import app.account.status.Contact;
import app.account.status.User;
import app.billing.purchase.PurchaseData;
import app.chat.roster.UserManager;
import app.checkout.sale.SaleController;
import app.glyph.error.RuntimeWrapperException;
import app.shop.model.Purchase2.PurchaseRef;
import app.shop.model.Token;
import app.text.digits.NumberFormat;
import app.person.contact.Section;
import game.platform.Frames;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checkout form takes only the signed-in user's purchase, and a submit without a payment type sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutFormTest {
    @Test
    public void anotherUsersPurchaseIsRefusedAndAnUnchosenTypeIsNotSent() throws Exception {
        Frames.menu();
        UserManager users = App.get().getNetwork().getBaseManager();
        SaleController sale = App.get().getNetwork().getPurchases();
        String bo = Frames.signIn("bo");
        User other = users.getUser();
        String ana = Frames.signIn("ana");
        CheckoutDialog dialog = new CheckoutDialog(sale);
        CheckoutDialog.CheckoutForm form = (CheckoutDialog.CheckoutForm) dialog.getWrapper();
        PurchaseData coins = coins();

        try {
            dialog.startPayment(bo, other, "coins", coins, new PurchaseRef[0]);
            fail("another user's purchase was taken");
        } catch (RuntimeWrapperException refused) {
        }
        saveContact(sale);
        dialog.startPayment(ana, sale.getUser(), "coins", coins, new PurchaseRef[0]);
        assertEquals(0, form.getSelectedItems().size());
        assertEquals("Ana Diaz", form.getNameField().getTextValue());
        assertTrue(form.getPurchaseButton().getText().toString().contains("coins_100"));
        new PaymentSubmitAction(form).onClick(); // the purchase button's action, no type chosen
        assertEquals(0, sale.getSession().getPending().size());
    }

    /** The coins product a purchase takes: 100 coins at 1.99. */
    static PurchaseData coins() {
        PurchaseData coins = new PurchaseData(null);
        coins.productId = "coins_100";
        coins.purchaseData = new Token(NumberFormat.DEFAULT, 199);
        return coins;
    }

    /** The signed-in account's saved contact: a name, no address. */
    static void saveContact(SaleController sale) {
        Contact saved = new Contact(sale.getUser());
        (saved.address = new Section()).title = "Ana Diaz";
        saved.address.items = new ArrayList<>();
        UserManager.setSettingsRef(App.get().getNetwork().getBaseManager(), saved);
    }
}
