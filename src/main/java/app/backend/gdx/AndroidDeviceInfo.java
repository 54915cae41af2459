/*
 * Answers the platform's device queries on Android, mostly by handing each getter to a static
 * DeviceInfo helper, with the Context used for the id lookup and the screen-size check. The
 * constructor fixes the platform as MOBILE_ANDROID and passes null for the other two base
 * arguments. A few getters return fixed values, and two report Java heap figures instead of times.
 */
package app.backend.gdx;

import android.content.Context;

import app.distribution.Platform;
import app.locale.AppLocale;
import app.net.http2.PlatformBase;
import app.platform.device.DeviceInfo;

/**
 * Provides android specific device information.
 * 
 */
public final class AndroidDeviceInfo extends PlatformBase {

	/** Reference to the Android context. */
	public Context context;

	/** @param context Reference to the Android context. */
	public AndroidDeviceInfo(Context context) {
		super(Platform.MOBILE_ANDROID, null, null);

		this.context = context;
	}

	@Override
	public String getAppId() {
		return DeviceInfo.getAndroidId(context);
	}

	@Override
	public String getVersion() {
		return DeviceInfo.getEmulatorName();
	}

	@Override
	public String getBuildId() {
		return DeviceInfo.getPlatform();
	}

	@Override
	public String getInstallPath() {
		return DeviceInfo.getOsRelease();
	}

	@Override
	public String getStorePath() {
		return DeviceInfo.getOsName();
	}

	@Override
	public AppLocale getLocale() {
		return DeviceInfo.getLocale();
	}

	@Override
	public boolean isTablet() {
		// Masking leaves only the screen-size class, so large and anything above it count as a
		// tablet, while small and normal screens give false.
		int size = context.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@Override
	public String getUsername() {
		return DeviceInfo.getNullValue();
	}

	@Override
	public boolean isSecure() {
		return false;
	}

	@Override
	public String getSessionId() {
		return DeviceInfo.getOsVersion();
	}

	@Override
	public long getStartTime() {
		// Reports the runtime's maximum heap size in bytes, not a clock reading.
		return Runtime.getRuntime().maxMemory();
	}

	@Override
	public long getEndTime() {
		// Used heap in bytes, e.g. 64 MB allocated with 20 MB free gives 44 MB.
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	@Override
	public String getLogDirectory() {
		return DeviceInfo.getManufacturer();
	}

	@Override
	public String getCacheDirectory() {
		return null;
	}

	@Override
	public String getUserDirectory() {
		return DeviceInfo.getArch();
	}

	@Override
	public String getTempDirectory() {
		return DeviceInfo.getModelName();
	}
}
