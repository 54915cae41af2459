/*
 * Provider that the dialog's type key hands out; each create call builds a new dialog content on
 * the default cache.
 */
package app.ratedialog;

import app.ui.widget.wrapper.WrapperHost;

public class RateDialogProviderImpl extends RateDialogView.RateDialogProvider {
    public final RateDialogTypeToken typeKey;

    public RateDialogProviderImpl(RateDialogTypeToken typeToken) {
        this.typeKey = typeToken;
    }

    @Override
    public RateDialogView.RateDialogBase create(WrapperHost.WrapperCache cache) {
        return new RateDialogView.RateDialogContent();
    }
}
