package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.App;
import app.chat.roster.UserManager;
import app.ui.control.CheckBox;
import app.ui.control.RadioGroup;
import app.ui.menu2.Button;
import app.ui.state.ViewState;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-up from the started app's login dialog: unequal passwords and an address without an @-mark
 * are refused before anything is sent; a taken address (kept by the stand-in server from another
 * sign-up) gives the form back; a free one registers the user and signs them in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActionTest {

	@Test
	public void anAddressIsCheckedBeforeTheAccountIsRegistered() throws Exception {
		LoginDialog.LoginDialogContent dialog = LoginMenuTest.dialog(SignInTest.startToMenu());
		UserManager users = App.get().getNetwork().getBaseManager();
		String taken = Frames.name("taken") + "@example.org";
		String other = Frames.name("other");
		UserManager device = UserManager.fromServiceLocator(App.get().getNetwork().getEnvironment());
		Frames.done(a -> device.register(a, other, "secret", taken)); // signed up before, on another device
		SignUpAction signUp = (SignUpAction) LoginDialog.LoginDialogContent.getSignUpButton(dialog).getListener();
		CheckBox frame = LoginDialog.LoginDialogContent.getFrame(dialog);
		String name = Frames.name("ann");

		fill(dialog, signUp, name, "other", "ann@example.org"); // unequal passwords
		assertEquals(ViewState.IDLE, frame.getState());
		ok();
		fill(dialog, signUp, name, "secret", "no-at-mark");
		assertEquals(ViewState.IDLE, frame.getState());
		ok();
		fill(dialog, signUp, name, "secret", taken);
		Frames.until(() -> ((Button) LoginDialog.LoginDialogContent.getSignUpButton(dialog)).getState() == ViewState.ERROR
				&& frame.getState() == ViewState.IDLE); // taken: the form is given back
		ok();
		assertNull(users.getLoggedInUserSnapshot());

		fill(dialog, signUp, name, "secret", Frames.name("ann") + "@example.org");
		Frames.until(() -> users.getLoggedInUserSnapshot() != null);
		assertEquals(name, users.getLoggedInUserSnapshot().getName());
	}

	/** The notice shown over the form, closed by its OK. */
	static void ok() throws Exception {
		Steps.until(() -> Steps.top() instanceof RadioGroup);
		int shown = Steps.shown();
		Steps.press(((RadioGroup) Steps.top()).itemList.get(0));
		Steps.until(() -> Steps.shown() < shown); // closed
	}

	/** The form's fields typed, each in place of what an earlier attempt left there, then Sign Up. */
	static void fill(LoginDialog.LoginDialogContent dialog, SignUpAction signUp, String name, String confirm, String email) throws Exception {
		Steps.retype(signUp.nameField, name);
		Steps.retype(signUp.passwordField, "secret");
		Steps.retype(signUp.confirmField, confirm);
		Steps.retype(signUp.emailField, email);
		signUp(dialog);
	}

	static void signUp(LoginDialog.LoginDialogContent dialog) {
		Steps.tap(LoginDialog.LoginDialogContent.getSignUpButton(dialog)); // Sign Up
	}
}
