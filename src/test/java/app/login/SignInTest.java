package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.App;
import app.game.context.GameContext;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import chat.commands.ChatView;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in jobs from the started app against the stand-in server: the page's login menu opens the login dialog. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void aWrongPasswordOrAnEmptyNameIsRefusedWithTheServersError() throws Exception {
		LoginDialog.LoginDialogContent dialog = LoginMenuTest.dialog(startToMenu());
		String max = Frames.signUp("max");

		Steps.type(LoginDialog.LoginDialogContent.getPasswordField(dialog), "WRONG");
		for (String name : new String[] {"", max}) { // an empty name, then max's typed
			int shown = Steps.shown();
			Steps.type(LoginDialog.LoginDialogContent.getUsernameField(dialog), name);
			Steps.press(LoginDialog.LoginDialogContent.getLoginButton(dialog));
			// the server's refusal, shown over the dialog; its OK closes it
			Frames.until(() -> Steps.shown() > shown && Steps.texts(Steps.top()).contains("Wrong user name or password."));
			RadioGroup error = (RadioGroup) LayoutFactory.getCachedPanel().items.get(shown);
			Steps.press(error.itemList.get(0));
			assertTrue(error.isClosed());
			Frames.until(() -> !LayoutFactory.getCachedPanel().items.contains(error)); // the next frame takes it off the screen
		}
		assertNull(App.get().getNetwork().getBaseManager().getLoggedInUserSnapshot());
	}

	@Test
	public void aNewUserSignsUpThenLogsInAndIsSignedInAtTheNextStart() throws Exception {
		LoginMenu.LoginMenuView menu = startToMenu();
		LoginDialog.LoginDialogContent dialog = LoginMenuTest.dialog(menu);
		GameContext game = App.get();
		String ivy = Frames.name("ivy");
		SignUpAction signUp = (SignUpAction) LoginDialog.LoginDialogContent.getSignUpButton(dialog).getListener();
		Steps.type(signUp.nameField, ivy);
		Steps.type(signUp.passwordField, "secret");
		Steps.type(signUp.confirmField, "secret");
		Steps.tap(LoginDialog.LoginDialogContent.getSignUpButton(dialog)); // Sign Up
		// signed up and in: the dialog closes and the account is stored
		Frames.until(() -> ivy.equals(game.getSettings().getName()) && LoginDialog.LoginDialogContent.getFrame(dialog).isClosed());
		assertEquals(ivy, game.getNetwork().getBaseManager().getLoggedInUserSnapshot().getName());

		Frames.until(() -> menu.userLabel.getText() != null && menu.userLabel.getText().toString().contains(ivy)); // the menu shows the user beside Logout

		startToMenu();
		Frames.until(() -> App.get().getNetwork().getBaseManager().getLoggedInUserSnapshot() != null);
		assertEquals(ivy, App.get().getNetwork().getBaseManager().getLoggedInUserSnapshot().getName());
		Frames.until(() -> Frames.find(App.get().getLoginSession().getState(), ChatView.class) != null); // the lobby's chat bar shows
		Steps.toMultiplayer(); // Multiplayer, tapped beside it: its menu
	}

	/** The started app's menu page: its login menu. */
	static LoginMenu.LoginMenuView startToMenu() throws Exception {
		Steps.home();
		return (LoginMenu.LoginMenuView) Frames.find(Steps.page(), LoginMenu.class).getHost();
	}
}
