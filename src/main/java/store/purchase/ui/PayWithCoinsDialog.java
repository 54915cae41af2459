package store.purchase.ui;

import static app.phone.util.PhoneNumberFacade.normalize;

import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.control.CheckBox;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperContext;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Asks whether to go on with a step that costs coins: the message, the amount, and an OK and a
 * Cancel button, each closing the dialog and reporting to the listener.
 */
public class PayWithCoinsDialog extends ForwardingDrawer {

  public PayWithCoinsDialog(CharSequence message, long coins, PayWithCoinsListener listener) {
    this((Base) WrapperContext.DEFAULT.create(Base.TYPE), message, coins, listener);
  }

  public PayWithCoinsDialog(Base base, CharSequence message, long coins, PayWithCoinsListener listener) {
    super(base);
    base.setListener(listener);
    base.setInfo(message, coins);
  }

  public static void show(CharSequence message, long coins, PayWithCoinsListener listener) {
    LayoutFactory.getCachedPanel().drawWith(new PayWithCoinsDialog(message, coins, listener));
  }

  /**
   * OK reports onCancel, on which PurchaseCallback sends the purchase and JoinConfirmCallback
   * joins; Cancel reports onConfirm.
   */
  public static interface PayWithCoinsListener {
    public void onConfirm();

    public void onCancel();
  }

  public static abstract class Base extends ForwardingDrawer.Base {
    public static final OptionType TYPE = new CoinsViewFactory();

    public Base(FormContext parent) { super(parent); }

    public abstract void setListener(PayWithCoinsListener listener);
    public abstract void setInfo(CharSequence message, long coins);
  }

  public static abstract class PayWithCoinsType implements WrapperContext.Typed {
    public PayWithCoinsType() {}
    public final OptionType getType() { return Base.TYPE; }
  }

  public static class PayWithCoinsPanel extends Base {
    /**
     * The game the dialog was made for; kept with the panel.
     */
    public final GameContext config;
    public PayWithCoinsListener listener;
    public LabelText messageLabel;
    public LabelText amountLabel;
    public CheckBox frame;

    public PayWithCoinsPanel(GameContext config) {
      this(WrapperContext.DEFAULT, config);
    }

    public PayWithCoinsPanel(FormContext context, GameContext config) {
      super(context);
      this.config = config;
      this.messageLabel = new LabelText((CharSequence) null);
      this.amountLabel = new LabelText((CharSequence) null);
    }

    @Override public void setListener(PayWithCoinsListener listener) {
      this.listener = listener;
    }

    @Override public void setInfo(CharSequence message, long coins) {
      this.messageLabel.setText(message);
      this.amountLabel.setText(PhoneNumberFacade.format("XCoins[i18n]: {0} Coins", String.valueOf(coins)));
    }

    public void paint(Component panel, int width, int height) {
      WeightedLinearLayout content = LayoutFactory.createVerticalGroup(3);
      content.appendChild(messageLabel);
      content.appendChild(amountLabel);
      WeightedLinearLayout buttons = LayoutFactory.createHorizontalGroup(2);
      Button ok = new Button(normalize("OK[i18n]: OK"));
      ok.setListener(new Button.Listener() {
        @Override public void onClick() {
          frame.close();
          if (listener != null) {
            listener.onCancel();
          }
        }
      });
      Button cancel = new Button(normalize("Cancel[i18n]: Cancel"));
      cancel.setListener(new Button.Listener() {
        @Override public void onClick() {
          frame.close();
          if (listener != null) {
            listener.onConfirm();
          }
        }
      });
      buttons.appendChild(ok);
      buttons.appendChild(cancel);
      content.appendChild(buttons);
      frame = new CheckBox(normalize("Coins[i18n]: Coins"), LayoutFactory.withFixedSize(content, 420, 160), null);
      panel.attach(frame);
    }
  }
}
