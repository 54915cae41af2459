/*
 * Shows a fixed out-of-fuel message with a single Understood button. No listener is involved, so
 * dismissing the dialog reports nothing to the caller.
 */
package app.ui.dialog;

import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.HighlightToggle;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class OutOfFuelDialog extends SimpleDialog {

  public OutOfFuelDialog() {
    // Uses SimpleDialog's one-argument constructor, so the dialog takes the default size.
    super(PhoneNumberFacade.normalize("OutOfFuel[i18n]: Out of Fuel"));

    WeightedLinearLayout column = LayoutFactory.createVerticalGroup();
    setContent(column);

    WeightedLinearLayout messagePane = LayoutFactory.createVerticalGroup();
    column.addExpanded(new BaseDialog(messagePane));

    messagePane.addExpanded(new ColoredLabel(PhoneNumberFacade.normalize("OutOfFuelETC[i18n]: You have run out of fuel! Only troops not requiring fuel to operate will continue to move.")));

    WeightedLinearLayout actions = LayoutFactory.createHorizontalGroup();
    column.appendChild(LayoutFactory.centerMiddle(actions));

    String ok = PhoneNumberFacade.normalize("Understood[i18n]: Understood");
    Button okButton = new HighlightToggle(ok, true);

    // The only action on this dialog; it disposes the dialog.
    okButton.setListener(new CloseListener(this));
    actions.appendChild(LayoutFactory.withFixedWidth(okButton, 120));
  }

  /**
   * Simply dismiss the dialog
   */
  public static class CloseListener extends Button.ClickAdapter {
    /**
     * A click handler that holds only the dialog it closes.
     */
    public final OutOfFuelDialog dialog;

    public CloseListener(final OutOfFuelDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void onClick() {
      dialog.onDispose();
    }
  }
}
