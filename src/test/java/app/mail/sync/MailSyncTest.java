package app.mail.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.api.docs.RotaList;
import app.cache.loader.MailAccount;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.TopicId;
import app.chat.roster.UserManager;
import app.id.IdList;
import app.id.Uid;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.render.task.Action;
import app.render.task.Callback;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Chat job 7: the mail account syncs changes, seen marks and entries over its three sync channels. */
public class MailSyncTest {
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
    public void aSignedInMailAccountReadsItsThreeSyncChannels() {
        RotaList rota = RotaList.parse(server.discovery());
        UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
        users.register(Action.NOOP, "ana", "secret", "");
        users.connectWithCredentials(Action.NOOP, "ana", "secret", false, false);
        MailAccount mail = MailAccount.fromStorage(users, rota.get(MailAccount.accountKey));
        ScopeRef scope = new ScopeRef(new Uid(0L, 1L));

        Result<IdList> changes = new Result<>();
        mail.loadRange((Callback) changes, 0, 20, scope);
        Result<IdList> shown = new Result<>();
        mail.queryShown((Callback) shown, 0, 20, users.getUserId(), users.getUserId(), TopicId.of(0L), false);
        Result<IdList> entries = new Result<>();
        mail.queryEntriesSince((Callback) entries, 0, 20, scope, TopicId.of(0L));
        for (Result<IdList> r : java.util.Arrays.asList(changes, shown, entries)) {
            assertNull(r.error);
            assertEquals(0, r.value.size());
        }
    }
}
