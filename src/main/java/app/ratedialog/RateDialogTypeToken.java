/*
 * Key that identifies the rate dialog; each createFactory call returns a new provider tied to this
 * key.
 */
package app.ratedialog;

import app.ui.widget.wrapper.WrapperHost;

public final class RateDialogTypeToken extends WrapperHost.Wrapper.WrapperKey {

    public RateDialogTypeToken() {
        super();
    }

    @Override
    public RateDialogView.RateDialogProvider createFactory() {
        return new RateDialogProviderImpl(this);
    }
}
