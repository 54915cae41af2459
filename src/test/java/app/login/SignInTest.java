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
import game.platform.Started;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in jobs from the started app against the stand-in server: the menu's Login opens the login dialog. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	ApplicationListener listener;

	@Test
	public void aUserLogsInFromTheMenusLoginDialog() throws Exception {
		GameContext game = startToMenu();
		signUpElsewhere(game, "lia");
		LoginMenu.LoginMenuView menu = (LoginMenu.LoginMenuView) new LoginMenu(game).getHost();
		LoginDialog.LoginDialogContent dialog = openDialog(menu);

		LoginDialog.LoginDialogContent.getUsernameField(dialog).setText("lia");
		LoginDialog.LoginDialogContent.getPasswordField(dialog).setText("secret");
		LoginDialog.LoginDialogContent.getLoginButton(dialog).getListener().onPressChanged(false, true);
		renderUntil(() -> menu.userLabel.getText() != null && menu.userLabel.getText().toString().contains("lia"));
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
			renderUntil(() -> LayoutFactory.getCachedPanel().items.size() > shown && texts(top()).contains("Wrong user name or password."));
			RadioGroup error = (RadioGroup) LayoutFactory.getCachedPanel().items.get(shown);
			error.itemList.get(0).getListener().onPressChanged(false, true);
			assertTrue(error.isClosed());
			renderUntil(() -> !LayoutFactory.getCachedPanel().items.contains(error)); // the next frame takes it off the screen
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
		renderUntil(() -> "ivy".equals(game.getSettings().getName()) && LoginDialog.LoginDialogContent.getFrame(dialog).isClosed());
		assertEquals("ivy", game.getNetwork().getBaseManager().getLoggedInUserSnapshot().getName());

		find(menu.getDelegate(), LoginButtonListener.class).getListener().onPressChanged(false, true);
		renderUntil(() -> menu.userLabel.getText() != null && menu.userLabel.getText().toString().contains("ivy"));

		GameContext next = startToMenu();
		renderUntil(() -> next.getNetwork().getBaseManager().getLoggedInUserSnapshot() != null);
		assertEquals("ivy", next.getNetwork().getBaseManager().getLoggedInUserSnapshot().getName());
	}

	/** The user signed up before, on another device. */
	void signUpElsewhere(GameContext game, String name) throws Exception {
		final Object[] outcome = new Object[1];
		UserManager.fromServiceLocator(game.getNetwork().getEnvironment()).register(new Action() {
			@Override public void onDone() { outcome[0] = "done"; }
			@Override public void onError(Exception e) { outcome[0] = e; }
		}, name, "secret", "");
		renderUntil(() -> outcome[0] != null);
		assertEquals("done", outcome[0]);
	}

	GameContext startToMenu() throws Exception {
		listener = Started.start().getApplicationListener();
		ScreenStack stack = (ScreenStack) ((PlatformApplication) listener).lifecycle;
		renderUntil(() -> stack.top() instanceof MenuState);
		return App.get();
	}

	/** The menu's Login button, pressed: the login dialog it opens. */
	LoginDialog.LoginDialogContent openDialog(LoginMenu.LoginMenuView menu) throws Exception {
		find(menu.getDelegate(), LoginButtonListener.class).getListener().onPressChanged(false, true);
		renderUntil(() -> LayoutFactory.getCachedPanel().items.size() > 0);
		Button login = find(top(), SubmitLoginAction.class);
		assertNotNull(login);
		return ((SubmitLoginAction) login.getListener()).owner;
	}

	void renderUntil(BooleanSupplier done) throws Exception {
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			listener.render();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The panel shown on top of the screen, or null. */
	static Widget top() {
		int n = LayoutFactory.getCachedPanel().items.size();
		return n == 0 ? null : LayoutFactory.getCachedPanel().items.get(n - 1).getChildAt(0);
	}

	/** The texts the widget and its children show. */
	static String texts(Widget widget) {
		StringBuilder all = new StringBuilder();
		for (String getter : new String[] {"getText", "getSource"}) {
			try {
				all.append(widget.getClass().getMethod(getter).invoke(widget)).append('\n');
			} catch (Exception | Error none) {
			}
		}
		for (int i = 0; widget != null && i < widget.getChildCount(); i++) {
			all.append(widget.getChildAt(i) == null ? "" : texts(widget.getChildAt(i)));
		}
		return all.toString();
	}

	/** The button with a listener of the given class in the widget's tree. */
	static Button find(Widget widget, Class<?> listener) {
		if (widget instanceof Button && listener.isInstance(((Button) widget).getListener())) return (Button) widget;
		for (int i = 0; i < widget.getChildCount(); i++) {
			Button found = widget.getChildAt(i) == null ? null : find(widget.getChildAt(i), listener);
			if (found != null) return found;
		}
		return null;
	}
}
