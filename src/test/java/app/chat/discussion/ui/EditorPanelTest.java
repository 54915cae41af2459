package app.chat.discussion.ui;

import static org.junit.Assert.assertEquals;

import app.App;
import app.account.status.User;
import app.cache.loader.MailAccount;
import app.chat.discussion.ScopeRef;
import app.id.Uid;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat jobs: the discussion editor sends its text to the topic, empties itself once the send is done, and the topic shows the text. */
@RunWith(RobolectricTestRunner.class)
public class EditorPanelTest {
    @Test
    public void aSentTextLeavesTheEditorEmpty() throws Exception {
        Frames.menu();
        Frames.signIn("ana");
        MailAccount mail = App.get().getNetwork().getCookieManager();
        EditorPanel.EditorPanelState panel = new EditorPanel.EditorPanelState();
        panel.state = mail.getOrCreate(User.create(User.UserType.PEER, 42L)).createRequestState(new ScopeRef(new Uid(System.nanoTime(), 1L)));

        panel.editor.setText("hello");
        new ThrottledSender(panel).onAction();
        Frames.until(() -> panel.editor.getTextValue() == null); // sent
        // the send reloads the topic's entries: the text posted shows
        Frames.until(() -> panel.state.getEntryCount() == 1);
        assertEquals("hello", panel.state.getEntryAt(0).getName());
    }
}
