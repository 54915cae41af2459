package app.ui.dialog;

import app.layout.wrap.WeightedLinearLayout;
import app.math.MathUtils;
import app.phone.util.PhoneNumberFacade;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.ReadOnlyItem;
import app.ui.StyledButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.HighlightToggle;
import app.ai.control.BoardHost;
import app.civ.ElementData;

/**
 * Dialog for entering a name
 */
public class NamingDialog extends ActionDialog {
  public ColoredLabel nameField;
  public ReadOnlyItem nameInput;

  /**
   * The OK button is the only action; Back and the title close leave the dialog without a name.
   */
  public NamingDialog(final BoardHost ctrl, final NamingDialogListener listener) {
    super(ctrl, listener, PhoneNumberFacade.normalize("Naming[i18n]: Naming"));
    closeOnBack();

    WeightedLinearLayout column = LayoutFactory.createVerticalGroup();
    setContent(column);

    WeightedLinearLayout inputLayout = LayoutFactory.createVerticalGroup();
    column.addExpanded(new BaseDialog(inputLayout));

    nameField = new ColoredLabel();
    inputLayout.addExpanded(nameField);

    WeightedLinearLayout inputRow = LayoutFactory.createVerticalGroup();
    inputLayout.appendChild(new StyledButton(PhoneNumberFacade.normalize("Name[i18n]: Name"), inputRow));

    nameInput = new ReadOnlyItem();
    inputRow.appendChild(nameInput);

    WeightedLinearLayout actions = LayoutFactory.createHorizontalGroup();
    column.appendChild(LayoutFactory.centerMiddle(actions));

    Button okButton = new HighlightToggle(PhoneNumberFacade.normalize("OK[i18n]: OK"), true);
    okButton.setListener(new OkListener(this, listener));
    actions.appendChild(LayoutFactory.withFixedWidth(okButton, 120));
  }

  public static ReadOnlyItem getNameInput(NamingDialog dialog) {
    return dialog.nameInput;
  }

  @Override
  public NamingDialogListener getListener() {
    return (NamingDialogListener) super.getListener();
  }

  /**
   * Shows which element is being named and fills in a starting name
   *
   * @param element to be named
   * @param name    initial name
   */
  public void showName(final ElementData element, String name) {
    // The prompt names the element being named; element must not be null.
    nameField.setText(PhoneNumberFacade.format("ChooseANameForTheX[i18n]: Choose a name for the {0}", element.getName()));
    nameInput.setText(name);
    // The limit is at least 16 and never shorter than the starting name: a 20 character name
    // allows 20, a 5 character one allows 16. A null name fails here.
    nameInput.setMaxLength(MathUtils.max(16, name.length()));
  }

  /**
   * Notified upon user action
   */
  public interface NamingDialogListener extends ActionDialog.DialogListener {
    /**
     * Notified that the user chose a name
     *
     * @param text chosen by the user
     */
    void onNameChosen(String text);
  }
}
