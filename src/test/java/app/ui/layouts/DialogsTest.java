package app.ui.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.ui.container.ContainerView;
import app.ui.control.RadioGroup;
import app.ui.state.MessageType;
import game.platform.Frames;
import game.platform.Steps;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Dialogs: on the started program, a choice asked off the render thread is not built there but
 * queued; the render loop shows it with the caller's listener, and its button's index reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	@Test
	public void aChoiceOffTheRenderThreadIsShownByTheRenderLoop() throws Exception {
		Frames.menu();
		List<Integer> chosen = new ArrayList<>();
		Alerts.AlertListener caller = new Alerts.AlertListener() {
			public void onCancel() { }
			public void onConfirm(int index) { chosen.add(index); }
		};
		ContainerView shown = LayoutFactory.getCachedPanel();
		int before = shown.items.size();

		AtomicReference<Dialogs.ProgressDialog> handle = new AtomicReference<>();
		Thread worker = new Thread(() -> handle.set(Dialogs.show(MessageType.INQUIRY, "Leave?", "Unsaved changes", caller, "Stay", "Leave")));
		worker.start();
		worker.join();
		assertNull(handle.get().view); // not built off the render thread
		assertEquals(before, shown.items.size());

		Frames.until(() -> shown.items.size() > before); // the render loop shows it
		RadioGroup alert = (RadioGroup) shown.items.get(shown.items.size() - 1);
		Steps.tap(alert.itemList.get(1)); // Leave
		assertEquals(List.of(1), chosen);
	}

	@Test
	public void aQueuedChoiceCanBeClosedByItsCaller() throws Exception {
		Frames.menu();
		AtomicReference<Dialogs.ProgressDialog> handle = new AtomicReference<>();
		Thread worker = new Thread(() -> handle.set(Dialogs.show(MessageType.INQUIRY, "Leave?", "Unsaved changes", null, "Stay", "Leave")));
		worker.start();
		worker.join();
		handle.get().close(); // the caller drops the queued choice: no NullPointerException
	}
}
