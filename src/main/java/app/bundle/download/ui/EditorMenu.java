package app.bundle.download.ui;

import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;

/**
 * The bundle maker entry of a menu: a button that reports its click to the given listener.
 */
public final class EditorMenu {

  /** Receives the click of the bundle maker button. */
  public interface ActionListener {
    void onAction();
  }

  private EditorMenu() {
  }

  /** A new entry on every call: a label over the bundle maker button. */
  public static Widget of(ActionListener listener) {
    Button button = new Button(PhoneNumberFacade.normalize("BundleMaker[i18n]: Bundle Maker") + "...");
    button.setListener(new Action(listener));
    return LayoutFactory.createVerticalStack(
        ".-.",
        LayoutFactory.createContainerOf(8),
        LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("CreateBundle[i18n]: Create a Bundle") + ":")),
        LayoutFactory.withFixedHeight(button, 120));
  }

  /** Passes the button's click on to the listener. */
  public static final class Action extends Button.ClickHandler {
    public final ActionListener listener;

    public Action(ActionListener listener) {
      this.listener = listener;
    }

    @Override public void onClick() {
      listener.onAction();
    }
  }
}
