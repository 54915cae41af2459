/*
 * Page type that builds a new RebootConfirmPageImpl on each create call; the cache argument is not
 * consulted.
 */
package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost.WrapperCache;

/**
 * Page type created by {@link PingFactory}.
 */
public class PingCallbackFactory extends RebootConfirmPage.RebootConfirmPageType {
    public final PingFactory owner;

    public PingCallbackFactory(PingFactory owner) {
        this.owner = owner;
    }

    @Override
    public RebootConfirmPage.RebootConfirmPageBase create(WrapperCache cache) {
        return new RebootConfirmPage.RebootConfirmPageImpl();
    }
}
