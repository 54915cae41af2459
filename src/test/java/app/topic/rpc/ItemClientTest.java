package app.topic.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.account.status.User;
import app.api.docs.RotaList;
import app.cache.loader.MailAccount;
import app.chat.discussion.ScopeRef;
import app.chat.roster.UserManager;
import app.id.Uid;
import app.nav.ClockHost;
import app.nav.NetHost;
import app.render.task.Callback;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.server.GameServer;

/** Clan job 8: mail asks the item service whether a topic holds an item, and the answer reaches its callback. */
public class ItemClientTest {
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

    @Test
    public void mailsItemQuestionIsAnsweredThroughTheItemClient() {
        RotaList services = RotaList.parse(server.discovery());
        MailAccount mail = MailAccount.fromStorage(UserManager.create(services.get(UserManager.USER_KEY)),
                services.get(MailAccount.accountKey));
        final Object[] result = new Object[2];
        mail.loadTopicOrFail(new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                result[0] = value;
            }

            @Override
            public void onError(Exception e) {
                result[1] = e;
            }
        }, new ScopeRef(Uid.create()), User.create(User.UserType.PEER, 7L));

        assertNull(result[1]);
        assertEquals(Boolean.FALSE, result[0]);
    }
}
