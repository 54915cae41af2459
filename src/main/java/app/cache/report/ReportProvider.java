/*
 * Factory for ReportBase.TYPE; each create call builds a new ReportView on the given form context.
 */
package app.cache.report;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ReportProvider extends ReportPanel.ReportFactory {
    public final PlayerViewType type;

    public ReportProvider(PlayerViewType type) {
        this.type = type;
    }

    @Override
    public ReportPanel.ReportBase create(FormContext context) {
        return new ReportPanel.ReportView(context);
    }
}
