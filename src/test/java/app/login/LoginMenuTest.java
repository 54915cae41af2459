package app.login;

import static game.platform.Frames.find;
import static game.platform.Steps.page;
import static game.platform.Steps.press;
import static game.platform.Steps.shown;
import static game.platform.Steps.texts;
import static game.platform.Steps.top;
import static game.platform.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.App;
import app.ui.control.CheckBox;
import app.ui.control.RadioGroup;
import app.ui.state.Visibility;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tools page's login menu from the started app: log in and out, closing its login dialog, and password recovery from it. */
@RunWith(RobolectricTestRunner.class)
public class LoginMenuTest {

	@Test
	public void theMenuLogsInAndOut() throws Exception {
		Steps.home();
		LoginMenu.LoginMenuView menu = (LoginMenu.LoginMenuView) find(page(), LoginMenu.class).getHost();
		String name = Frames.signUp("kai");
		LoginDialog.LoginDialogContent dialog = dialog(menu);
		Steps.type(LoginDialog.LoginDialogContent.getUsernameField(dialog), name);
		Steps.type(LoginDialog.LoginDialogContent.getPasswordField(dialog), "secret");
		press(LoginDialog.LoginDialogContent.getLoginButton(dialog));
		until(() -> menu.userLabel.getText() != null && menu.userLabel.getText().toString().contains(name));

		LogoutButtonListener logout = (LogoutButtonListener) find(menu.getDelegate(), Button.class, b -> b.getListener() instanceof LogoutButtonListener).getListener();
		press(find(menu.getDelegate(), Button.class, b -> b.getListener() == logout)); // Logout
		assertNull(App.get().getNetwork().getBaseManager().getLoggedInUserSnapshot());
		assertEquals(Visibility.VISIBLE, logout.noSession.getVisibility());
		assertEquals(Visibility.HIDDEN, logout.inSession.getVisibility());
		dialog(menu); // the next Login asks again
	}

	@Test
	public void passwordRecoverySendsToTheAccountsEmail() throws Exception {
		Steps.home();
		LoginMenu.LoginMenuView menu = (LoginMenu.LoginMenuView) find(page(), LoginMenu.class).getHost();
		String name = Frames.signUp("noa");
		LoginDialog.LoginDialogContent dialog = dialog(menu);
		Steps.type(LoginDialog.LoginDialogContent.getUsernameField(dialog), name);
		int before = shown();
		CheckBox frame = LoginDialog.LoginDialogContent.getFrame(dialog);
		press(find(frame, Button.class, b -> b.getListener() instanceof RecoveryDialogAction));
		RadioGroup recovery = (RadioGroup) frame.items.get(frame.items.size() - 1); // shown over the login dialog
		PasswordRecoveryDialog form = (PasswordRecoveryDialog) recovery.getCallback();
		assertEquals(name, form.usernameField.getText().toString());
		Steps.type(form.emailField, name + "@example.org");
		press(recovery.itemList.get(0)); // Recover
		until(() -> shown() > before && texts(top()).contains("The recovery password has been sent"));
	}

	@Test
	public void closingTheLoginDialogShowsNoError() throws Exception {
		Steps.home();
		LoginMenu.LoginMenuView menu = (LoginMenu.LoginMenuView) find(page(), LoginMenu.class).getHost();
		int before = shown();
		Steps.tap(LoginDialog.LoginDialogContent.getFrame(dialog(menu)).stateMachine); // its close button (X)
		until(() -> shown() == before); // the dialog closed, and no error shown in its place
		game.platform.Frames.frames(20);
		assertEquals(before, shown());
	}

	/** The menu's login button, pressed: the login dialog it opens. */
	static LoginDialog.LoginDialogContent dialog(LoginMenu.LoginMenuView menu) throws Exception {
		int before = shown();
		press(find(menu.getDelegate(), Button.class, b -> b.getListener() instanceof LoginButtonListener));
		until(() -> shown() > before && find(top(), Button.class, b -> b.getListener() instanceof SubmitLoginAction) != null);
		return ((SubmitLoginAction) find(top(), Button.class, b -> b.getListener() instanceof SubmitLoginAction).getListener()).owner;
	}
}
