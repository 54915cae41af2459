package app.clan.ui;

import app.nav.AppContext;
import app.ui.menu2.Button.ClickAction;
import app.chart.data.ChartData;
import app.clan.ui.StatisticsScreen.StatisticsBuilder;

/**
 * Copies the clan chart data to the clipboard as CSV.
 */
public class ClanActionHandler extends ClickAction {

	public final StatisticsBuilder action;
	public final ChartData clanKey;

	/**
	 * Creates a new instance.
	 * @param action The owner to use.
	 * @param clanKey The key for the clan.
	 */
	public ClanActionHandler(StatisticsBuilder action, ChartData clanKey) {

		this.action = action;
		this.clanKey = clanKey;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick() {

		// The action builder is kept but is not used; only clanKey is exported.
		AppContext.getInstance().getClipboard().setString(app.chart.csv.CsvExporter.INSTANCE.toCsv(this.clanKey));
	}

}
