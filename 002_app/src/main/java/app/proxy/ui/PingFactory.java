package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Key that creates the {@link PingCallbackFactory} page type.
 */
public final class PingFactory extends WrapperHost.WrapperKey {
    /**
     * Each call returns a new page type bound to this key.
     */
    @Override
    public RebootConfirmPage.PageType createFactory() {
        return new PingCallbackFactory(this);
    }
}
