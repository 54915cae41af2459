package store.purchase.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Factory for the pay-with-coins panel when no screen registered one; the panel gets no game.
 */
public class PayWithCoinsTypeFactory extends PayWithCoinsDialog.PayWithCoinsType {
  public final CoinsViewFactory type;

  public PayWithCoinsTypeFactory(CoinsViewFactory type) {
    this.type = type;
  }

  @Override public PayWithCoinsDialog.Base create(FormContext context) {
    return new PayWithCoinsDialog.PayWithCoinsPanel(context, null);
  }
}
