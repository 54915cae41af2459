package app.software.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.firm.catalog.GameCatalog;
import app.nav.AppContext;
import app.nav.ClockHost;
import app.software.catalog.SoftwareDetails.SoftwareId;
import game.platform.Started;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The software catalog: the running app's entry fills the default report, an unknown id gets a bare one. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

	@After
	public void removeTheHost() {
		ClockHost.remove();
	}

	@Test
	public void theDefaultReportCarriesTheRunningAppsEntry() throws Exception {
		System.setProperty("catalog.link", "http://127.0.0.1:9/");
		Started.start();
		assertEquals("http://127.0.0.1:9/", Catalog.getInstance().defaults().build());
		SoftwareReport report = GameCatalog.instance.createDefaultReport();
		assertEquals(AppContext.get().buildConfig().getAppName(), report.getName());
		assertNull(GameCatalog.instance.buildReport(new SoftwareId("other")).getLink());
	}
}
