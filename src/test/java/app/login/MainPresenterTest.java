package app.login;

import static org.junit.Assert.assertEquals;

import ai.runner.ui.GameScreen;
import app.App;
import app.loader2.Loader;
import app.ui.dialog2.MenuButton;
import app.ui.layout.split.SelectableGroup;
import app.ui.menu.AdminMenuJobTest;
import app.ui.menu.MultiplayerMenu;
import app.ui.menu.OnlineGameJobTest;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat-side counters: a user signed in at the start has the lobby's chat; the online game it creates adds the
 * game's chat (PlayState), so the chats go into tabs: the game's tab shows its users connected, the lobby's go to the label.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

	@Test
	public void countsGoToTheirTabOrToTheLabel() throws Exception {
		String root = Frames.name("root");
		System.setProperty("standin.server.roots", root);
		LoginDialog.LoginDialogContent dialog = LoginMenuTest.dialog(SignInTest.startToMenu());
		SignUpAction signUp = (SignUpAction) LoginDialog.LoginDialogContent.getSignUpButton(dialog).getListener();
		Steps.type(signUp.nameField, root);
		Steps.type(signUp.passwordField, "secret");
		Steps.type(signUp.confirmField, "secret");
		Steps.tap(LoginDialog.LoginDialogContent.getSignUpButton(dialog)); // Sign Up: signed in, and kept for the next start
		Frames.until(() -> root.equals(App.get().getSettings().getName()) && !Loader.isLoading()); // (the process's one background load done)

		Steps.home(); // the next start: signed in at once, with the lobby's chat
		Frames.until(() -> App.get().getNetwork().getBaseManager().getLoggedInUserSnapshot() != null);
		MainPresenter.PresenterImpl presenter = (MainPresenter.PresenterImpl) App.get().getLoginSession().getState().getMainPresenter().getPresenter();
		Frames.until(() -> presenter.label.getText() != null && presenter.label.getText().toString().matches("[1-9]\\d*")); // the lobby's count, while it is the one chat
		AdminMenuJobTest.toAdminMenu(root); // Room Setup: an open room
		String room = Frames.name("Den");
		AdminMenuJobTest.createRoom(room, true);
		Steps.item(0); // Back
		Frames.until(() -> Steps.menu() instanceof MultiplayerMenu);
		Steps.tap(((MultiplayerMenu) Steps.menu()).liveGamesList, MenuButton.ClickListener.class); // the live games' lobby
		Steps.press(OnlineGameJobTest.setup(room)); // its Create: the game's turn screen
		Frames.until(() -> Steps.stack().top() instanceof GameScreen);

		Frames.until(() -> presenter.tabs.getChildCount() == 2 && tab(presenter, 1).matches("Game \u21af[1-9]\\d*"));
		assertEquals("Lobby", tab(presenter, 0));
	}

	private static String tab(MainPresenter.PresenterImpl presenter, int i) {
		return ((SelectableGroup.SelectableItem) presenter.tabs.itemContainer.getChildAt(i)).getText().toString();
	}
}
