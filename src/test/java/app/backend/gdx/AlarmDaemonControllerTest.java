package app.backend.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.ContextWrapper;

import app.engine.lib.boot.core.Task;
import app.render.task.Action;
import com.elvovex.lib.boot.plaf.impl.libgdx.ExecAndroidLibGDXDaemonViaAlarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game's daemon switch: the daemon beside the context's class is found by name, its alarm set and cancelled. */
@RunWith(RobolectricTestRunner.class)
public class AlarmDaemonControllerTest {

	@Test
	public void findsTheDaemonBesideTheContextThenStartsAndStopsItsAlarm() {
		Context context = new ContextWrapper(RuntimeEnvironment.getApplication()) { };
		AlarmManager alarms = context.getSystemService(AlarmManager.class);
		StringBuilder calls = new StringBuilder();
		Action action = new Action() {
			public void onDone() { calls.append("done "); }
			public void onError(Exception err) { calls.append("error "); }
		};
		AlarmDaemonController controller = AlarmDaemonController.create(context);
		assertTrue(controller.isPaused());
		assertFalse(controller.isActive());

		controller.onClose(action);
		assertTrue(controller.isActive());
		assertEquals(3600000, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());

		controller.onOpen(action);
		assertFalse(controller.isActive());
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
		assertEquals("done done ", calls.toString());
	}
}

/** The daemon the controller looks up beside the test's context class. */
final class MainActivityDaemon extends ExecAndroidLibGDXDaemonViaAlarm {
	MainActivityDaemon() {
		super(null);
	}

	public Task createTask() {
		return new Task() {
			public long getDelay() { return 0; }
			public long getInterval() { return 3600000; }
			public void onReady() { }
			public void execute(boolean visible) { }
		};
	}
}
