package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.map.download.ViewSettings;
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
 * Job 5 (notification prompt): with no tray (Android) the join goes on at once without asking;
 * the prompt's "Don't Notify" stops it from asking again, and every answer lets the join go on.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationPromptTest {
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
	public void thePromptAsksOnlyWithATrayAndDontNotifyStopsAsking() {
		ViewSettings settings = (ViewSettings) Proxy.newProxyInstance(ViewSettings.class.getClassLoader(),
				new Class<?>[] {ViewSettings.class}, (proxy, method, args) -> {
					calls.add(method.getName() + (args == null ? "" : java.util.Arrays.toString(args)));
					return method.getReturnType() == boolean.class ? true : null;
				});

		NotificationPrompt.showPrompt(() -> calls.add("confirmed"), null, settings, null);
		assertEquals(List.of("confirmed"), calls);
		assertTrue(LayoutFactory.cachedPanel.items.isEmpty());

		// The answer the prompt's dialog hands its choice to (PromptDialog.paint).
		NotificationPrompt prompt = new NotificationPrompt(null, settings).setCallback(() -> calls.add("answered"));
		new ConnectionListener((NotificationPrompt.PromptDialog) prompt.getWrapper()).onConfirm(1);
		assertEquals(List.of("confirmed", "setNotifyAsk[false]", "answered"), calls);
	}
}
