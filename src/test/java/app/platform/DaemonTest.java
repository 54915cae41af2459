package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import app.engine.lib.boot.core.Task;
import com.elvovex.lib.boot.plaf.impl.libgdx.ExecAndroidLibGDXDaemonViaAlarm;
import com.elvovex.lib.boot.plaf.impl.libgdx.ExecAndroidLibGDXDaemonViaJob;
import game.platform.RomPlatform;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The background daemon: the alarm broadcast and the job service run the task; boot schedules the alarm. */
@RunWith(RobolectricTestRunner.class)
public class DaemonTest {

	static final StringBuffer RUNS = new StringBuffer();
	static volatile CountDownLatch done;

	static final Task TASK = new Task() {
		public long getDelay() { return 60000; }
		public long getInterval() { return 3600000; }
		public void onReady() { RUNS.append("ready "); }
		public void execute(boolean visible) { RUNS.append("execute "); done.countDown(); }
	};

	public static class CountingMainActivityDaemon extends ExecAndroidLibGDXDaemonViaAlarm {
		public CountingMainActivityDaemon() { super(new RomPlatform()); }
		public Task createTask() { return TASK; }
	}

	public static class CountingJob extends ExecAndroidLibGDXDaemonViaJob {
		{ platform = new RomPlatform(); }
		public Task createTask() { return TASK; }
	}

	@Test
	public void alarmAndJobRunTheTaskAndBootSchedulesTheAlarm() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		CountingMainActivityDaemon daemon = new CountingMainActivityDaemon();
		for (int run = 0; run < 2; run++) {
			done = new CountDownLatch(1);
			daemon.onReceive(context, new Intent());
			assertTrue(done.await(20, TimeUnit.SECONDS));
		}
		assertEquals("ready execute execute ", RUNS.toString());

		daemon.onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
		AlarmManager alarms = context.getSystemService(AlarmManager.class);
		for (int i = 0; i < 200 && shadowOf(alarms).peekNextScheduledAlarm() == null; i++) {
			Thread.sleep(100);
		}
		assertEquals(60000, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());
		assertTrue(ExecAndroidLibGDXDaemonViaAlarm.isEnabled(context, CountingMainActivityDaemon.class));
		assertEquals("boot runs nothing", "ready execute execute ", RUNS.toString());

		RUNS.setLength(0);
		done = new CountDownLatch(1);
		CountingJob job = Robolectric.setupService(CountingJob.class);
		assertTrue(job.onStartJob(null));
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertEquals("ready execute ", RUNS.toString());
		for (int i = 0; i < 200 && !shadowOf(job).getIsJobFinished(); i++) {
			Thread.sleep(100);
		}
		assertTrue(shadowOf(job).getIsJobFinished());
	}
}
