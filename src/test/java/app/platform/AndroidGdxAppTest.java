package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.nav.AppContext;
import app.nav.ClockHost;
import app.storage.StorageFile.StorageType;
import app.workspace.Workspace;
import com.badlogic.gdx.utils.GdxNativesLoader;
import game.platform.RomPlatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daemon's headless platform: its notifications open the game, and it writes only to the stores. */
@RunWith(RobolectricTestRunner.class)
public class AndroidGdxAppTest {

	@After
	public void removeTheHost() {
		ClockHost.remove();
	}

	@Test
	public void aNotificationOpensTheGameAndFlushingRemovesIt() {
		// the tap action loads MainActivity, whose libGDX base loads natives that are not here
		GdxNativesLoader.disableNativesLoading = true;
		Context context = RuntimeEnvironment.getApplication();
		AndroidGdxApp.launch(context, new RomPlatform());
		AppContext.getCurrent().scheduleNotification("Your turn", "Rome has moved.", 3, 0);
		NotificationManager notifications = context.getSystemService(NotificationManager.class);
		Notification shown = shadowOf(notifications).getNotification(1);
		assertEquals("Your turn", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("game.platform.MainActivity",
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		AppContext.getCurrent().flushAll();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void onlyTheStoresAreWritableAndHaveSpace() {
		AndroidGdxApp.launch(RuntimeEnvironment.getApplication(), new RomPlatform());
		Workspace platform = AppContext.getCurrent();
		assertTrue(platform.isWritable(StorageType.STORE_CONF) && platform.isWritable(StorageType.STORE_TEMP));
		assertFalse(platform.isWritable(StorageType.ASSET) || platform.isWritable(StorageType.LOCAL));
		assertEquals(500000000L, platform.getFreeSpace(StorageType.STORE_BASE));
		assertEquals(0, platform.getFreeSpace(StorageType.ASSET));
	}
}
