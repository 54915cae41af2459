/*
 * Option type whose createFactory hands out a PayWithCoinsTypeFactory bound to this instance.
 */
package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class CoinsViewFactory extends OptionType {
    @Override
    public PayWithCoinsDialog.PayWithCoinsType createFactory() {
        return new PayWithCoinsTypeFactory(this);
    }
}
