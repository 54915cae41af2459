package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type that hands out the content factory for ClaimDialog.
 */
public final class ClaimType
        extends OptionType {

    /**
     * Creates the content factory for a {@link ClaimDialog}.
     */
    @Override
    public ClaimDialog.ContentFactory createFactory() {
        return new ClaimContentFactory(this);
    }

}
