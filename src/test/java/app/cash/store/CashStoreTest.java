package app.cash.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.api.docs.RotaList;
import app.chat.roster.UserManager;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.render.task.Action;
import app.render.task.Callback;
import app.id.IdList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Job 1: a signed-in user's cash service lists balances, products and invoices from the stand-in's empty tables. */
public class CashStoreTest {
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
        T value;
        Exception error;
        @Override public void onSuccess(T v) { value = v; }
        @Override public void onError(Exception e) { error = e; }
    }

    @Test
    public void aSignedInUsersTablesListEmptyAndUnservedCallsReportErrors() {
        RotaList rota = RotaList.parse(server.discovery());
        UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
        users.getBackend().sendStringTriple(Action.NOOP, "ana", "secret", "");
        users.getBackend().sendStringWithFlag(Action.NOOP, "ana", "secret", false);
        CashStore cash = CashStore.fromTable(users, rota.get(CashStore.CASH_KEY));

        Result<IdList> balances = new Result<>();
        cash.fetchAll((Callback) balances);
        Result<IdList> products = new Result<>();
        cash.fetchItems((Callback) products, 0, 20);
        Result<IdList> invoices = new Result<>();
        cash.fetchRecords((Callback) invoices, 0, 20, cash.getUser());
        for (Result<IdList> r : java.util.Arrays.asList(balances, products, invoices)) {
            assertNull(r.error);
            assertEquals(0, r.value.size());
        }

        final Exception[] refused = new Exception[1];
        cash.consumeProduct(new Action() { // the cash service has no consume call
            @Override public void onDone() { }
            @Override public void onError(Exception e) { refused[0] = e; }
        }, null);
        assertNotNull(refused[0]);
    }
}
