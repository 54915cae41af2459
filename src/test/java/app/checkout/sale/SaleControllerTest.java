package app.checkout.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.api.docs.RotaList;
import app.billing.purchase.PurchaseInfo;
import app.chat.roster.UserManager;
import app.distribution.Market;
import app.glyph.error.RecoverableError;
import app.id.IdList;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.render.task.Action;
import app.render.task.Callback;
import app.review.state.CardDetails;
import app.shop.model.CardPurchase;
import app.shop.model.Token;
import app.shop.model.WalletLink;
import game.platform.Started;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Job 2: card and wallet payments sent to the stand-in sale service fail (unpaid); the user's receipts list is empty. */
public class SaleControllerTest {
    GameServer server;

    @Before
    public void start() throws Exception {
        server = new GameServer().start();
        NetHost.install();
    }

    @After
    public void stop() {
        server.stop();
        ClockHost.remove();
    }

    static final class Result<T> extends Callback<T> {
        T value; Exception error;
        @Override public void onSuccess(T v) { value = v; }
        @Override public void onError(Exception e) { error = e; }
    }

    @Test
    public void paymentsAreRefusedAndReceiptsListEmpty() throws Exception {
        RotaList rota = RotaList.parse(server.discovery());
        UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
        users.getBackend().sendStringTriple(Action.NOOP, "ana", "secret", "");
        users.getBackend().sendStringWithFlag(Action.NOOP, "ana", "secret", false);
        SaleController sale = SaleController.createSale(users, rota.get(SaleController.SALE_TAG), Started.saleKey());

        CardDetails card = new CardDetails();
        card.setNumber("4111111111111111");
        card.setExpiry(2030, 1);
        Result<Object> paid = new Result<>();
        sale.sendQuery((Callback) paid, "coins", sale.getUser(), new Token(), CardPurchase.create(Market.GOOGLE, card), "ana");
        assertNull(paid.value);
        assertTrue(String.valueOf(paid.error), paid.error instanceof RecoverableError);
        Result<Object> wallet = new Result<>();
        sale.sendUpdate((Callback) wallet, "coins", sale.getUser(), new Token(), WalletLink.of(Market.GOOGLE, Market.GOOGLE), "ana");
        assertNull(wallet.value);
        assertTrue(String.valueOf(wallet.error), wallet.error instanceof RecoverableError);
        Result<IdList<PurchaseInfo, PurchaseInfo.PurchaseId>> receipts = new Result<>();
        sale.receiptService.fetchRangeByKey(receipts, 0, 20, sale.getUser());
        assertNull(receipts.error);
        assertEquals(0, receipts.value.size());
    }
}
