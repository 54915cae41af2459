package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.context.GameContext;
import app.game.context.GameUi;
import app.map.download.ViewSettings;
import app.network.managers.NetworkContext;
import app.render.task.Action;
import app.ui.control.CheckBox;
import app.ui.layouts.LayoutFactory;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1 (sign in): the game's sign-in opens the login dialog on the game's stored login; a refused
 * password stores nothing, accepted credentials are stored and end the sign-in, a closed dialog
 * ends it with an error.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInWindowTest {
	final List<String> calls = new ArrayList<>();

	@Before
	public void installHost() {
		LoginHost.install(new ArrayList<>());
	}

	@After
	public void removeHost() {
		LoginHost.remove();
	}

	@Test
	public void theDialogStoresAcceptedCredentialsAndAClosedDialogFailsTheSignIn() {
		ViewSettings stored = (ViewSettings) Proxy.newProxyInstance(ViewSettings.class.getClassLoader(),
				new Class<?>[] {ViewSettings.class}, (proxy, method, args) -> {
					calls.add(method.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
					return method.getReturnType() == boolean.class ? false : null;
				});
		NetworkContext<Object> network = new NetworkContext<>(null, "test", null, null);
		GameUi[] ui = {null};
		GameContext game = (GameContext) Proxy.newProxyInstance(GameContext.class.getClassLoader(),
				new Class<?>[] {GameContext.class}, (proxy, method, args) -> method.getName().equals("getNetwork")
						? network : method.getName().equals("getSettings") ? stored : ui[0]);
		ui[0] = new GameUi(game);

		LoginService.autoLogin(record(), game, true);
		CheckBox frame = (CheckBox) LayoutFactory.cachedPanel.items.get(0);
		LoginDialog.LoginDialogContent content = ((HandleSyncCallback) frame.getCallback()).owner;
		assertTrue(LoginDialog.LoginDialogContent.isAutoLogin(content));
		// The server refused the password: nothing is stored and the sign-in waits for another try.
		new RecoverPasswordCallback(new SubmitLoginAction(content), "ann", "wrong").handleError(new Exception("Wrong password."));
		assertTrue(calls.toString(), calls.stream().noneMatch(c -> c.startsWith("setLogin") || c.equals("done") || c.startsWith("error")));
		// The server accepted the typed credentials.
		new RecoverPasswordCallback(new SubmitLoginAction(content), "ann", "secret").handleDone();
		assertTrue(calls.toString(), calls.containsAll(List.of("setLoginUsername[ann]", "setLoginPassword[secret]")));
		assertEquals("done", calls.get(calls.size() - 1));

		LoginService.autoLogin(record(), game, false);
		((CheckBox) LayoutFactory.cachedPanel.items.get(1)).onCancel();
		assertEquals("error: Sign-in cancelled.", calls.get(calls.size() - 1));
	}

	Action record() {
		return new Action() {
			public void onDone() { calls.add("done"); }
			public void onError(Exception e) { calls.add("error: " + e.getMessage()); }
		};
	}
}
