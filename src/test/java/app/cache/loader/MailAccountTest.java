package app.cache.loader;

import static org.junit.Assert.assertEquals;

import app.account.status.User;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.TopicId;
import app.id.IdList;
import app.id.Uid;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Mail job: the started app's mail account (opened from discovery) lists a new user's mail box,
 * reads its three sync channels and asks the item question, each answer decoded from the server's.
 */
@RunWith(RobolectricTestRunner.class)
public class MailAccountTest {

    @Test
    public void theSignedInUsersMailBoxAndChannelsList() throws Exception {
        MailAccount mail = Frames.online().getNetwork().getCookieManager();
        Frames.signIn("ana");
        User self = mail.getUser();
        PageLoader box = mail.getOrCreate(self);
        Frames.done(box::addCallback);
        assertEquals(0L, box.getEntryCount());

        ScopeRef scope = new ScopeRef(new Uid(0L, 1L));
        IdList<?, ?> changes = Frames.answer(c -> mail.loadRange(c, 0, 20, scope));
        IdList<?, ?> shown = Frames.answer(c -> mail.queryShown(c, 0, 20, self, self, TopicId.of(0L), false));
        IdList<?, ?> entries = Frames.answer(c -> mail.queryEntriesSince(c, 0, 20, scope, TopicId.of(0L)));
        assertEquals(0, changes.size() + shown.size() + entries.size());
        assertEquals(Boolean.FALSE, Frames.answer(c -> mail.loadTopicOrFail(c, scope, User.create(User.UserType.PEER, 7L))));
    }
}
