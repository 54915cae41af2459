package app.clan.ui;

import app.ui.screen.Views;

/**
 * View type whose provider is a chart model factory bound to this type.
 */
public final class ReportViewFactory extends Views.Types.Type {
    @Override
    public ChartScreen.ChartTypeBase createProvider() {
        return new ChartModelFactory(this);
    }
}
