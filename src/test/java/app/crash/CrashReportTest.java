package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import app.nav.ClockHost;
import app.platform.device.DeviceInfo;
import com.sun.net.httpserver.HttpServer;
import game.platform.MainActivity;
import game.platform.Started;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Error reports from the running activity: posted to the report address, mailed when that fails. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@After
	public void removeTheHost() {
		ClockHost.remove();
	}

	@Test
	public void errorReportIsPostedToTheReportAddress() throws Exception {
		BlockingQueue<String> posts = new ArrayBlockingQueue<>(4);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/report", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			posts.add(exchange.getRequestMethod() + " " + URLDecoder.decode(body.toString("US-ASCII"), "UTF-8"));
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("OK".getBytes());
			exchange.close();
		});
		server.start();
		try {
			System.setProperty("crash.report.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
			Started.start();
			CrashReporter.reportCrash(null);
			String post = posts.poll(10, TimeUnit.SECONDS);
			assertTrue(post, post.startsWith("POST head=Application Error: "));
			assertTrue(post, post.contains("ERROR REPORT (rom/Version ") && post.contains("PLATFORM INFORMATION:"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void anUnsentReportGoesToTheMakersMailAddress() throws Exception {
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("crash.report.url", "http://127.0.0.1:" + closed.getLocalPort() + "/report");
		}
		MainActivity activity = Started.start();
		ComponentName mailer = new ComponentName("org.example.mail", "org.example.mail.Compose");
		IntentFilter mailto = new IntentFilter(Intent.ACTION_VIEW);
		mailto.addCategory(Intent.CATEGORY_DEFAULT);
		mailto.addDataScheme("mailto");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mailer);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mailer, mailto);
		CrashReporter.reportCrash(null);
		shadowOf(Looper.getMainLooper()).idle();
		String mail = shadowOf(activity).getNextStartedActivity().getDataString();
		assertTrue(mail, mail.startsWith("mailto:" + Started.MAIL + "?subject=Application"));
	}

	@Test
	public void anUncaughtErrorHidesTheAppAndReachesThePreviousHandler() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		List<Throwable> seen = new ArrayList<>();
		Thread self = Thread.currentThread();
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
			if (thread == self) {
				seen.add(error);
			}
		});
		try {
			MainActivity activity = Started.start();
			assertTrue(DeviceInfo.isVisible(activity));
			Error error = new Error("crash");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
			assertFalse(DeviceInfo.isVisible(activity));
			assertEquals(Arrays.asList(error), seen);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
