package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Content factory of a ClaimType: builds the claim dialog's content.
 */
public class ClaimContentFactory extends ClaimDialog.ContentFactory {
    public final ClaimType owner;

    public ClaimContentFactory(ClaimType owner) {
        this.owner = owner;
    }

    @Override
    public OptionType getType() {
        return owner;
    }

    @Override
    public ClaimDialog.Content create(FormContext context) {
        return new ClaimDialog.Content(context);
    }
}
