/*
 * Option type whose createFactory returns a new ChartModelFactory bound to this instance.
 */
package app.clan.ui;

import app.ui.widget.wrapper.WrapperHost;

public final class ReportViewFactory extends WrapperHost.OptionType {
    @Override
    public ChartScreen.ChartTypeBase createFactory() {
        return new ChartModelFactory(this);
    }
}
