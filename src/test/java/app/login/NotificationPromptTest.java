package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.App;
import app.map.download.ViewSettings;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import game.platform.Frames;
import game.platform.Steps;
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
		Steps.home();
		ViewSettings settings = (ViewSettings) App.get().getSettings();
		settings.setNotifyAsk(true);
		List<String> calls = new ArrayList<>();
		int shown = LayoutFactory.cachedPanel.items.size();

		NotificationPrompt.showPrompt(() -> calls.add("confirmed"), null, settings, null);
		assertEquals(List.of("confirmed"), calls);
		assertEquals(shown, LayoutFactory.cachedPanel.items.size());

		// With a tray the prompt is drawn as showPrompt draws it; its Don't Notify tapped.
		LayoutFactory.getCachedPanel().drawWith(new NotificationPrompt(null, settings).setCallback(() -> calls.add("answered")));
		Frames.until(() -> Steps.texts(Steps.top()).contains("Notifications ON?"));
		Steps.press(((RadioGroup) Steps.top()).itemList.get(1)); // Don't Notify
		assertEquals(List.of("confirmed", "answered"), calls);
		assertFalse(settings.isNotifyAsk());
	}
}
