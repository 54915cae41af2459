package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.status.User;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.ui.ChatPanel;
import app.chat.discussion.ui.EditorPanel;
import app.chat.discussion.ui.ModeratorMenu;
import app.chat.discussion.ui.PanelPresenter;
import app.chat.roster.UserManager;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.game.launch.MenuState;
import app.hotkey.actions.Modifiers;
import app.hotkey.actions.KeyCode;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.render.task.Action;
import com.badlogic.gdx.ApplicationListener;
import game.platform.Started;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 49 job 1: from the started app, signed in, a private chat with a user: the typed and sent message shows in the log. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationPanelTest {

	ApplicationListener program;

	@Test
	public void aSentPrivateMessageShowsInTheLog() throws Exception {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		program = Started.start().getApplicationListener();
		ScreenStack stack = (ScreenStack) ((PlatformApplication) program).lifecycle;
		runUntil(() -> stack.top() instanceof MenuState);
		GameContext game = GameLauncher.ConfigStore.getCurrentGame();
		UserManager users = game.getNetwork().getBaseManager();
		users.register(Action.NOOP, "bob", "secret", "");
		runUntil(users::isLoggedIn);
		User bob = users.getUserId();
		users.register(Action.NOOP, "ana", "secret", "");
		runUntil(() -> users.isLoggedIn() && !bob.equals(users.getUserId()));

		GameLauncher.getInstance().handleLink("mail://" + bob.getValue()); // bob's user link
		CommunicationPanel.CommunicationContent chat = CommunicationPanel.getInstance().getPanelManager();
		runUntil(() -> chat.key instanceof ScopeRef);
		chat.firstEditor.setText("hello bob");
		chat.firstEditor.getListener().onKeyPressed(Modifiers.NONE, KeyCode.ENTER, false); // Enter in the chat's editor
		ModeratorMenu.ModeratorMenuImpl mailbox = (ModeratorMenu.ModeratorMenuImpl) chat.mailbox.getScreen();
		PanelPresenter.PanelState log = (PanelPresenter.PanelState) ((EditorPanel.EditorPanelState) mailbox.editor.editorState()).panel.getHost();
		runUntil(() -> chat.log.isLoaded() && chat.log.getEntryCount() == 1);
		PanelPresenter.PanelState.getList(log).tick(null); // the log view's frame (the stand-in display draws none)
		assertEquals(1, PanelPresenter.PanelState.getList(log).getChildCount());
		ChatPanel shown = (ChatPanel) PanelPresenter.PanelState.getList(log).getChildAt(0);
		assertEquals("hello bob", ChatPanel.ChatPanelImpl.topicOf((ChatPanel.ChatPanelImpl) shown.getController()).getName());
		assertEquals(null, chat.firstEditor.getTextValue());
	}

	void runUntil(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			program.render();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}
}
