/*
 * Android backend built on AbstractPlatformApp. It works through the hosting ExecAndroidLibGDX
 * activity to put external-storage access behind the runtime permission, open text in a viewer,
 * measure how much of the window is hidden, and show or cancel notifications. Its device getters
 * forward to DeviceInfo. move chains requestStorage into OpenFileTask, so the file is written only
 * after storage is granted.
 */
package app.platform;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elvovex.lib.boot.plaf.impl.libgdx.ExecAndroidLibGDX;

import java.io.File;

import app.backend.gdx.AlarmDaemonController;
import app.backend.gdx.CashierDaemon;
import app.feature.capture.DisplayController;
import app.geometry.grid.IntSize;
import app.glyph.error.RecoverableError;
import app.locale.AppLocale;
import app.logging.Logs;
import app.nav.LifecycleRunner;
import app.net.http.TextConnection;
import app.net.http2.ConnectionListener;
import app.net.http2.HttpResource;
import app.platform.device.DeviceInfo;
import app.platform.device.Notifier;
import app.render.task.Action;
import app.storage.StorageFile;

public class AndroidApp extends AbstractPlatformApp {

	public final ExecAndroidLibGDX activity;

	/**
	 * Reused by every getDisplaySize call; both fields are overwritten each time, and screenSize
	 * is the object that is returned.
	 */
	public Rect visibleFrame = new Rect();
	public IntSize screenSize = IntSize.empty();

	public AndroidApp(ExecAndroidLibGDX activity, LifecycleRunner lc, AbstractPlatformApp.Builder cfg) {
		super(lc, cfg);
		this.activity = activity;
	}

	@Override
	public boolean usesTouchInput() {
		return ExecAndroidLibGDX.isTouchInput(activity);
	}

	@Override
	public void onCreated() {
		// Registers a CashierDaemon through addAddress when the app reports it is created.
		addAddress(new CashierDaemon());
	}

	@Override
	public void requestStorage(StorageFile.StorageType type, Action callback) {
		// Only STORE_HOME is handled here; other types go to the base class. On the permission
		// path the callback is not called here but is passed to the activity through
		// setPermissionListener, and 900 is the request code Android returns with the user's
		// answer.
		if (type == StorageFile.StorageType.STORE_HOME) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //Android 6
					if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						//we need to get permission from the user!
						ExecAndroidLibGDX.setPermissionListener(this.activity, callback);
						ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 900);
					} else {
						//it's already given, so call success
						callback.onDone();
					}
				} else {
					//no runtime permission needed before Android 6
					callback.onDone();
				}
			} else {
				// An unmounted card is reported through onError with a RecoverableError rather
				// than thrown.
				callback.onError(new RecoverableError("Storage not mounted."));
			}
		} else {
			super.requestStorage(type, callback);
		}
	}

	@Override
	public TextConnection lookup(String url) {
		return new HttpResource(url, false);
	}

	@Override
	public ConnectionListener createConnection() {
		return AlarmDaemonController.create(activity);
	}

	@Override
	public void move(String url) {
		// The url string becomes the text that OpenFileTask writes into its file, and this happens
		// only once requestStorage reports success.
		requestStorage(StorageFile.StorageType.STORE_HOME, new OpenFileTask(this, url));
	}

	@Override
	public String getUserDataPath() {
		try {
			// If no external files dir is available, the call returns null and getAbsolutePath
			// throws; the catch then turns this into a null result.
			File file = activity.getExternalFilesDir(null); // null means top level
			String path = file.getAbsolutePath();
			if (!path.endsWith("/")) {
				//ensure a trailing slash
				path = path + "/";
			}
			return path;
		} catch (Exception e) {
			Logs.error("Error obtaining home path.", e);
			return null;
		}
	}

	@Override
	public IntSize getDisplaySize() {
		Window window = activity.getWindow();
		View rootView = window.getDecorView();
		rootView.getWindowVisibleDisplayFrame(visibleFrame);

		//height of the area not visible in the window
		int heightDiff = rootView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);

		int width = visibleFrame.width();

		if (heightDiff < 150)
			heightDiff = 0; //ignore small differences
		int height = heightDiff;

		//we need to adapt to physical pixels:
		DisplayController display = getDisplay();
		if (display != null) {
			// Each side is multiplied before it is divided, so integer math keeps precision;
			// without a display the window values are used unchanged.
			width = width * display.getPixelWidth() / display.getModeIndex();
			height = height * display.getPixelHeight() / display.getCurrentModeIndex();
		}

		//add a small margin:
		if (height > 0)
			height += 10;

		// After the 10 px margin, e.g. 800 becomes 810 while 0 stays 0, the shared screenSize is
		// updated in place, so earlier callers holding it see the new size.
		screenSize.setSize(width, height);
		return screenSize;
	}

	@Override
	public String getDataDir() {
		// These getters return DeviceInfo values as they stand: getDataDir yields
		// DeviceInfo.getPlatform(), getProxyPort the model name, and so on.
		return DeviceInfo.getPlatform();
	}

	@Override
	public String getCacheDir() {
		return DeviceInfo.getOsRelease();
	}

	@Override
	public String getUserName() {
		return DeviceInfo.getArch();
	}

	@Override
	public void flushAll() {
		Notifier.cancel(activity);
	}

	@Override
	public String getDeviceModel() {
		return DeviceInfo.getOsVersion();
	}

	@Override
	public String getLocaleName() {
		return DeviceInfo.getEmulatorName();
	}

	@Override
	public String getSessionLabel() {
		return DeviceInfo.getOsName();
	}

	@Override
	public AppLocale getLocale() {
		return DeviceInfo.getLocale();
	}

	@Override
	public String getProxyHost() {
		return DeviceInfo.getManufacturer();
	}

	@Override
	public String getProxyPort() {
		return DeviceInfo.getModelName();
	}

	@Override
	public void scheduleNotification(String title, String content, int reqCode, int alarmId) {
		Notifier.show(activity, activity, title, content, reqCode, alarmId);
	}

	@Override
	public boolean isWindowed() {
		// Both isWindowed and isBusy report true unconditionally.
		return true;
	}

	@Override
	public boolean isBusy() {
		return true;
	}

}
