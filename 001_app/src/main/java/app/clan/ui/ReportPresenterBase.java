package app.clan.ui;

import app.ui.screen.Panel;
import app.ui.screen.Views;

/**
 * Panel whose host is always a ReportPresenterBaseConfig; getConfig casts the host to it.
 */
public abstract class ReportPresenterBase extends Panel {
    public ReportPresenterBase(ReportPresenterBaseConfig ctx) {
        super(ctx);
    }

    public ReportPresenterBaseConfig getConfig() {
        // The constructor takes a ReportPresenterBaseConfig, so this cast holds.
        return (ReportPresenterBaseConfig) super.getHost();
    }

    public abstract static class ReportPresenterBaseConfig extends Panel.Host {
        public ReportPresenterBaseConfig(Views.Context ctx) {
            super(ctx);
        }
    }

}
