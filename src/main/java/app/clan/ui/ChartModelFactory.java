/*
 * This chart type builds a new ChartModel on the default wrapper scope each time create is called.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ChartModelFactory extends ChartScreen.ChartTypeBase {
   public final ReportViewFactory type;

   public ChartModelFactory(ReportViewFactory factory) {
      this.type = factory;
   }

   @Override
   public ChartScreen.ChartPresenter create(FormContext context) {
      return new ChartScreen.ChartModel();
   }
}
