package app.platform.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import app.distribution.BuildConfig;
import app.distribution.LicenseType;
import app.distribution.Market;
import game.platform.RomPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

	private BuildConfig installedBy(String installer) {
		Context context = RuntimeEnvironment.getApplication();
		context.getPackageManager().setInstallerPackageName(context.getPackageName(), installer);
		return DeviceInfo.buildInfo(context, new RomPlatform());
	}

	@Test
	public void installerPackageDecidesTheMarket() {
		assertEquals(Market.GOOGLE, installedBy("com.android.vending").getMarket());
		assertEquals(Market.AMAZON, installedBy("com.amazon.venezia").getMarket());
		assertEquals(Market.APTOIDE, installedBy("cm.aptoide.pt").getMarket());
		assertEquals(Market.SAMSUNG, installedBy("com.sec.android.app.samsungapps").getMarket());
	}

	@Test
	public void unknownOrMissingInstallerFallsBackToTheVendor() {
		assertEquals(new RomPlatform().getVendor(), installedBy("org.example.sideload").getMarket());
		assertEquals(new RomPlatform().getVendor(), installedBy(null).getMarket());
	}

	@Test
	public void licenceComesFromTheAppAndGrantsNoFullVersion() {
		BuildConfig config = installedBy("com.android.vending");
		assertEquals(LicenseType.FREE, config.getMarketMode());
		assertFalse(config.isFullMarket());
	}
}
