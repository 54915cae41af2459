/*
 * Option type whose createFactory builds a new PaymentStateFactory that points back to this
 * provider.
 */
package app.checkout.payment;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PaymentStateFactoryProvider extends OptionType {

    @Override
    public CheckoutDialog.DialogTypeProvider createFactory() {
        return new PaymentStateFactory(this);
    }

}
