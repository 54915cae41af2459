package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.chat.roster.UserManager;
import app.chat.roster.mandate.ValidationService;
import app.nav.Stubs;
import app.render.task.Callback;
import app.ui.control.CheckBox;
import app.ui.state.ViewState;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2 (sign up, check an e-mail address): the sign-up form refuses unequal passwords and an
 * address without an @-mark on the spot, asks the account service whether a real address is taken,
 * and registers only when it is free.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActionTest {
	final List<Object> executed = new ArrayList<>();
	final List<Callback<Boolean>> checks = new ArrayList<>();

	@Before
	public void installHost() {
		LoginHost.install(executed);
	}

	@After
	public void removeHost() {
		LoginHost.remove();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void anAddressIsCheckedBeforeTheAccountIsRegistered() {
		ValidationService teams = (ValidationService) Proxy.newProxyInstance(ValidationService.class.getClassLoader(),
				new Class<?>[] {ValidationService.class}, (proxy, method, args) -> {
					checks.add((Callback<Boolean>) args[0]);
					return null;
				});
		UserManager users = new UserManager(null, null, null, null, null, teams, null, null, null);
		LoginDialog.LoginDialogContent content = (LoginDialog.LoginDialogContent)
				new LoginDialog(Stubs.stub(LoginDialog.LoginView.class), users, false).getWrapper();
		SignUpAction signUp = (SignUpAction) LoginDialog.LoginDialogContent.getSignUpButton(content).getListener();
		CheckBox frame = LoginDialog.LoginDialogContent.getFrame(content);

		// Unequal passwords, then no @-mark: refused before the account service is asked.
		fill(signUp, "secret", "other", "ann@example.org");
		assertTrue(checks.isEmpty());
		assertFalse(busy(frame));
		fill(signUp, "secret", "secret", "no-at-mark");
		assertTrue(checks.isEmpty());
		assertFalse(busy(frame));

		fill(signUp, "secret", "secret", "ann@example.org");
		assertEquals(1, checks.size());
		assertTrue(busy(frame));
		// Taken: the form is given back and nothing is registered; free: the registration runs.
		checks.get(0).onSuccess(true);
		assertFalse(busy(frame));
		assertTrue(executed.isEmpty());
		fill(signUp, "secret", "secret", "ann@example.org");
		checks.get(1).onSuccess(false);
		assertTrue(executed.get(0) instanceof RegisterTask);
		assertEquals("ann", ((RegisterTask) executed.get(0)).step);
	}

	static boolean busy(CheckBox frame) {
		return frame.getState() == ViewState.BUSY;
	}

	static void fill(SignUpAction signUp, String password, String confirm, String email) {
		signUp.nameField.setText("ann");
		signUp.passwordField.setText(password);
		signUp.confirmField.setText(confirm);
		signUp.emailField.setText(email);
		signUp.onClick();
	}
}
