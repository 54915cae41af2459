package app.chat.discussion.ui;

import static org.junit.Assert.assertEquals;

import app.account.status.User;
import app.api.docs.RotaList;
import app.cache.loader.MailAccount;
import app.chat.discussion.ScopeRef;
import app.chat.roster.UserManager;
import app.font.load.SkinHost;
import app.id.Uid;
import app.nav.AppContext;
import app.nav.NetHost;
import app.render.task.Action;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import app.workspace.Workspace;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/** Chat jobs: the discussion editor sends its text to the topic, empties itself once the send is done, and the topic shows the text. */
@RunWith(RobolectricTestRunner.class)
public class EditorPanelTest {
    GameServer server;
    Workspace program;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        if (program != null) AppContext.install(program);
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void aSentTextLeavesTheEditorEmpty() throws Exception {
        LayoutFactory.setActivePanel(SkinHost.loadWithMenus());
        EditorPanel.EditorPanelState panel = new EditorPanel.EditorPanelState();
        program = AppContext.getInstance();
        server = new GameServer().start();
        NetHost.install(); // the send runs at once against the stand-in server
        RotaList rota = RotaList.parse(server.discovery());
        UserManager users = UserManager.create(rota.get(UserManager.USER_KEY));
        users.register(Action.NOOP, "ana", "secret", "");
        users.connectWithCredentials(Action.NOOP, "ana", "secret", false, false);
        MailAccount mail = MailAccount.fromStorage(users, rota.get(MailAccount.accountKey));
        panel.state = mail.getOrCreate(User.create(User.UserType.PEER, 42L)).createRequestState(new ScopeRef(new Uid(0L, 1L)));

        panel.editor.setText("hello");
        new ThrottledSender(panel).onAction();
        assertEquals(null, panel.editor.getTextValue());
        // the send reloads the topic's entries: the text posted shows
        assertEquals(1, panel.state.getEntryCount());
        assertEquals("hello", panel.state.getEntryAt(0).getName());
    }
}
