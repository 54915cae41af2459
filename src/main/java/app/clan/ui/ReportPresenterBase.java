/*
 * Abstract forwarding view built from a ReportPresenterBaseConfig. getConfig casts the inherited
 * host back to that config type, the same type the constructor requires.
 */
package app.clan.ui;

import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

public abstract class ReportPresenterBase extends ForwardingView {
    public ReportPresenterBase(ReportPresenterBaseConfig ctx) {
        super(ctx);
    }

    public ReportPresenterBaseConfig getConfig() {
        return (ReportPresenterBaseConfig) super.getHost();
    }

    public abstract static class ReportPresenterBaseConfig extends ForwardingView.Host {
        public ReportPresenterBaseConfig(WrapperHost.FormContext ctx) {
            super(ctx);
        }
    }

}
