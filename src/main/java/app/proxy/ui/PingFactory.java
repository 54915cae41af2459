package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Key that creates the {@link PingCallbackFactory} page type.
 */
public final class PingFactory extends WrapperHost.Wrapper.WrapperKey {
    /**
     * Each call returns a new page type bound to this key.
     */
    @Override
    public RebootConfirmPage.RebootConfirmPageType createFactory() {
        return new PingCallbackFactory(this);
    }
}
