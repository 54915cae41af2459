package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.App;
import app.chat.roster.UserManager;
import app.game.context.GameContext;
import app.game.launch.MenuState;
import app.nav.ScreenStack;
import app.platform.PlatformApplication;
import app.render.task.Action;
import app.ui.container.Widget;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.Visibility;
import com.badlogic.gdx.ApplicationListener;
import game.platform.Frames;
import game.platform.Started;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in jobs from the started app against the stand-in server: the menu's Login opens the login dialog. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void aUserLogsInFromTheMenusLoginDialog() throws Exception {
		GameContext game = startToMenu();
		signUpElsewhere(game, "lia");
		LoginMenu.LoginMenuView menu = (LoginMenu.LoginMenuView) new LoginMenu(game).getHost();
		LoginDialog.LoginDialogContent dialog = openDialog(menu);

		LoginDialog.LoginDialogContent.getUsernameField(dialog).setText("lia");
		LoginDialog.LoginDialogContent.getPasswordField(dialog).setText("secret");
		LoginDialog.LoginDialogContent.getLoginButton(dialog).getListener().onPressChanged(false, true);
		Frames.until(() -> menu.userLabel.getText() != null && menu.userLabel.getText().toString().contains("lia"));
		assertEquals("lia", game.getNetwork().getBaseManager().getLoggedInUserSnapshot().getName());
		assertEquals(Visibility.VISIBLE, menu.userLabel.getVisibility());
	}

	@Test
	public void aWrongPasswordOrAnEmptyNameIsRefusedWithTheServersError() throws Exception {
		GameContext game = startToMenu();
		signUpElsewhere(game, "max");
		LoginDialog.LoginDialogContent dialog = openDialog((LoginMenu.LoginMenuView) new LoginMenu(game).getHost());

		for (String name : new String[] {"max", ""}) {
			int shown = LayoutFactory.getCachedPanel().items.size();
			LoginDialog.LoginDialogContent.getUsernameField(dialog).setText(name);
			LoginDialog.LoginDialogContent.getPasswordField(dialog).setText("WRONG");
			LoginDialog.LoginDialogContent.getLoginButton(dialog).getListener().onPressChanged(false, true);
			// the server's refusal, shown over the dialog; its OK closes it
			Frames.until(() -> LayoutFactory.getCachedPanel().items.size() > shown && Steps.texts(top()).contains("Wrong user name or password."));
			RadioGroup error = (RadioGroup) LayoutFactory.getCachedPanel().items.get(shown);
			error.itemList.get(0).getListener().onPressChanged(false, true);
			assertTrue(error.isClosed());
			Frames.until(() -> !LayoutFactory.getCachedPanel().items.contains(error)); // the next frame takes it off the screen
		}
		assertNull(game.getNetwork().getBaseManager().getLoggedInUserSnapshot());
	}

	@Test
	public void aNewUserSignsUpThenLogsInAndIsSignedInAtTheNextStart() throws Exception {
		GameContext game = startToMenu();
		LoginMenu.LoginMenuView menu = (LoginMenu.LoginMenuView) new LoginMenu(game).getHost();
		LoginDialog.LoginDialogContent dialog = openDialog(menu);
		SignUpAction signUp = (SignUpAction) LoginDialog.LoginDialogContent.getSignUpButton(dialog).getListener();
		signUp.nameField.setText("ivy");
		signUp.passwordField.setText("secret");
		signUp.confirmField.setText("secret");
		signUp.onPressChanged(false, true);
		// signed up and in: the dialog closes and the account is stored
		Frames.until(() -> "ivy".equals(game.getSettings().getName()) && LoginDialog.LoginDialogContent.getFrame(dialog).isClosed());
		assertEquals("ivy", game.getNetwork().getBaseManager().getLoggedInUserSnapshot().getName());

		Frames.find(menu.getDelegate(), Button.class, b -> b.getListener() instanceof LoginButtonListener).getListener().onPressChanged(false, true);
		Frames.until(() -> menu.userLabel.getText() != null && menu.userLabel.getText().toString().contains("ivy"));

		GameContext next = startToMenu();
		Frames.until(() -> next.getNetwork().getBaseManager().getLoggedInUserSnapshot() != null);
		assertEquals("ivy", next.getNetwork().getBaseManager().getLoggedInUserSnapshot().getName());
	}

	/** The user signed up before, on another device. */
	void signUpElsewhere(GameContext game, String name) throws Exception {
		final Object[] outcome = new Object[1];
		UserManager.fromServiceLocator(game.getNetwork().getEnvironment()).register(new Action() {
			@Override public void onDone() { outcome[0] = "done"; }
			@Override public void onError(Exception e) { outcome[0] = e; }
		}, name, "secret", "");
		Frames.until(() -> outcome[0] != null);
		assertEquals("done", outcome[0]);
	}

	GameContext startToMenu() throws Exception {
		ApplicationListener listener = Started.start().getApplicationListener();
		ScreenStack stack = (ScreenStack) ((PlatformApplication) listener).lifecycle;
		Frames.until(() -> stack.top() instanceof MenuState);
		return App.get();
	}

	/** The menu's Login button, pressed: the login dialog it opens. */
	LoginDialog.LoginDialogContent openDialog(LoginMenu.LoginMenuView menu) throws Exception {
		Frames.find(menu.getDelegate(), Button.class, b -> b.getListener() instanceof LoginButtonListener).getListener().onPressChanged(false, true);
		Frames.until(() -> LayoutFactory.getCachedPanel().items.size() > 0);
		Button login = Frames.find(top(), Button.class, b -> b.getListener() instanceof SubmitLoginAction);
		assertNotNull(login);
		return ((SubmitLoginAction) login.getListener()).owner;
	}

	/** The panel shown on top of the screen, or null. */
	static Widget top() {
		int n = LayoutFactory.getCachedPanel().items.size();
		return n == 0 ? null : LayoutFactory.getCachedPanel().items.get(n - 1).getChildAt(0);
	}
}
