/*
 * On click, this turns the held chart data into CSV text with the shared exporter and puts that
 * text on the app clipboard. StatisticsBuilder uses it for the language export button.
 */
package app.clan.ui;

import app.chart.csv.CsvExporter;
import app.chart.data.ChartData;
import app.nav.AppContext;
import app.ui.menu2.Button;

public class ShareClickAction extends Button.Action {
   public final ChartData sheet;
   public final StatisticsScreen.StatisticsBuilder owner;

   public ShareClickAction(StatisticsScreen.StatisticsBuilder owner, ChartData sheet) {
      this.owner = owner;
      this.sheet = sheet;
   }

   @Override
   public void onClick() {
      AppContext.getInstance().getClipboard().setString(CsvExporter.INSTANCE.toCsv(this.sheet));
   }
}
