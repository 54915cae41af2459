package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.App;
import app.map.download.ViewSettings;
import app.ui.layouts.LayoutFactory;
import game.platform.Frames;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notification prompt in the started app: without a tray it confirms at once and shows nothing; its "don't notify" answer stops asking. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPromptTest {

	@Test
	public void thePromptAsksOnlyWithATrayAndDontNotifyStopsAsking() throws Exception {
		Frames.menu();
		ViewSettings settings = (ViewSettings) App.get().getSettings();
		settings.setNotifyAsk(true);
		List<String> calls = new ArrayList<>();
		int shown = LayoutFactory.cachedPanel.items.size();

		NotificationPrompt.showPrompt(() -> calls.add("confirmed"), null, settings, null);
		assertEquals(List.of("confirmed"), calls);
		assertEquals(shown, LayoutFactory.cachedPanel.items.size());

		// The answer the prompt's dialog hands its choice to (PromptDialog.paint).
		NotificationPrompt prompt = new NotificationPrompt(null, settings).setCallback(() -> calls.add("answered"));
		new ConnectionListener((NotificationPrompt.PromptDialog) prompt.getWrapper()).onConfirm(1);
		assertEquals(List.of("confirmed", "answered"), calls);
		assertFalse(settings.isNotifyAsk());
	}
}
