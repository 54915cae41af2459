/*
 * Supplies checkout presenters: each create call builds a new CheckoutForm, while the provider
 * that made this factory is kept in the factory field.
 */
package app.checkout.payment;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class PaymentStateFactory extends CheckoutDialog.DialogTypeProvider {

    public final PaymentStateFactoryProvider factory;

    public PaymentStateFactory(PaymentStateFactoryProvider factory) {
        this.factory = factory;
    }

    @Override
    public CheckoutDialog.CheckoutPresenter create(FormContext ctx) {
        return new CheckoutDialog.CheckoutForm();
    }

}
