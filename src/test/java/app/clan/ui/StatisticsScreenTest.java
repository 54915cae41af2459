package app.clan.ui;

import static org.junit.Assert.assertNotNull;

import app.chart.render.AreaRenderer;
import app.chart.data.ChartPainter;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.DualDrawable;
import game.platform.Frames;
import game.platform.Running;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the started app, signed in, Multiplayer → Statistics shows its map (the shipped user/xui/map.json). */
@RunWith(RobolectricTestRunner.class)
public class StatisticsScreenTest {

	@Test
	public void theStatisticsPageShowsItsMap() throws Exception {
		Running running = Running.start();
		Frames.signIn("ana");
		PlacementWidget page = (PlacementWidget) StatisticsScreen.loadStatistics(running.game);
		running.runUntil(() -> Frames.find(page, StatisticsScreen.class) != null); // no "Error loading statistics."
		ChartPainter map = (ChartPainter) Frames.find(page, DualDrawable.class).primary; // the first chart: the country map
		assertNotNull(((AreaRenderer) map.renderer).axis.getShape("us"));
	}
}
