package app.login;

import static org.junit.Assert.assertEquals;

import app.account.status.User;
import app.chat.discussion.ScopeRef;
import app.chat.conversation.WallPostTest;
import app.chat.discussion.ui.ChatPanel;
import app.chat.discussion.ui.DeleteMessageAction;
import app.chat.discussion.ui.EditorPanel;
import app.chat.discussion.ui.ModeratorMenu;
import app.chat.discussion.ui.PanelPresenter;
import app.game.launch.GameLauncher;
import app.ui.menu2.Button;
import app.ui.state.Visibility;
import game.platform.Frames;
import game.platform.Running;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the started app, signed in, a private chat with a user: the typed and sent message shows in the log. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationPanelTest {

	@Test
	public void aSentPrivateMessageShowsInTheLog() throws Exception {
		Running running = Steps.home();
		Frames.signIn("bob");
		User bob = running.game.getNetwork().getBaseManager().getUserId();
		Frames.signIn("ana");

		GameLauncher.getInstance().handleLink("mail://" + bob.getValue()); // bob's mail link, which the program shows nowhere (only AccountCheckAction's crew address)
		CommunicationPanel.CommunicationContent chat = CommunicationPanel.getInstance().getPanelManager();
		running.runUntil(() -> topicShown(chat)); // the topic ana shares with bob
		WallPostTest.send(chat.firstEditor, "hello bob"); // typed in the chat's editor, then Enter
		running.runUntil(() -> chat.log.isLoaded() && chat.log.getEntryCount() == 1);

		ModeratorMenu.ModeratorMenuImpl mailbox = (ModeratorMenu.ModeratorMenuImpl) chat.mailbox.getScreen();
		PanelPresenter.PanelState log = (PanelPresenter.PanelState) ((EditorPanel.EditorPanelState) mailbox.editor.editorState()).panel.getHost();
		running.runUntil(() -> PanelPresenter.PanelState.getList(log).getChildCount() == 1); // the log view's frames show the entry
		ChatPanel shown = (ChatPanel) PanelPresenter.PanelState.getList(log).getChildAt(0);
		assertEquals("hello bob", ChatPanel.ChatPanelImpl.topicOf((ChatPanel.ChatPanelImpl) shown.getController()).getName());
		assertEquals(null, chat.firstEditor.getTextValue());
	}

	@Test
	public void theUsersOwnMessageOffersDelete() throws Exception {
		Running running = Steps.home();
		Frames.signIn("bob");
		User bob = running.game.getNetwork().getBaseManager().getUserId();
		Frames.signIn("ana");

		GameLauncher.getInstance().handleLink("mail://" + bob.getValue());
		CommunicationPanel.CommunicationContent chat = CommunicationPanel.getInstance().getPanelManager();
		running.runUntil(() -> topicShown(chat));
		WallPostTest.send(chat.firstEditor, "mine");
		running.runUntil(() -> chat.log.isLoaded() && chat.log.getEntryCount() == 1);

		ModeratorMenu.ModeratorMenuImpl mailbox = (ModeratorMenu.ModeratorMenuImpl) chat.mailbox.getScreen();
		PanelPresenter.PanelState log = (PanelPresenter.PanelState) ((EditorPanel.EditorPanelState) mailbox.editor.editorState()).panel.getHost();
		running.runUntil(() -> PanelPresenter.PanelState.getList(log).getChildCount() == 1);
		ChatPanel shown = (ChatPanel) PanelPresenter.PanelState.getList(log).getChildAt(0);
		Button delete = Frames.find(shown, Button.class, b -> b.getListener() instanceof DeleteMessageAction);
		running.runUntil(() -> delete.getVisibility() == Visibility.VISIBLE);
	}

	/** The opened topic shows: its key set, its "loading..." gone and its views in the panel (the mail's thread sets the key before them). */
	public static boolean topicShown(CommunicationPanel.CommunicationContent chat) {
		return chat.key instanceof ScopeRef && Steps.shown() == 0 && Frames.find(chat.root, ModeratorMenu.class, m -> m == chat.mailbox) != null;
	}
}
