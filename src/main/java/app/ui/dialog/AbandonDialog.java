/*
 * Builds a confirmation dialog that asks whether to abandon one chosen settlement, with a message
 * label above an Abandon button and a Cancel button. The selected Element is the state shared by
 * the methods: setSettlement stores it and rebuilds the message, onHide clears it, and the static
 * getListener returns it to callers outside the dialog. The Abandon button is given a ReloadTask
 * and Cancel a DismissTask, each built from this dialog and the same listener.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.HighlightToggle;
import app.ui.layouts.LayoutFactory;

public class AbandonDialog extends ActionDialog {

    public ColoredLabel messageView;
    public HighlightToggle abandonButton;
    /**
     * Stays null until setSettlement is given a non-null Element, and onHide sets it back to null.
     */
    public Element selectedSettlement;

    public AbandonDialog(BoardHost CM, AbandonDialogListener listener) {
        super(CM, listener, PhoneNumberFacade.normalize("Abandon[i18n]: Abandon"));
        WeightedLinearLayout root = LayoutFactory.createVerticalGroup();
        setContent(root);

        WeightedLinearLayout vPanel = LayoutFactory.createVerticalGroup();
        // The BaseDialog wrapper, not the vertical panel itself, is the child that gets the
        // expanded slot in the root.
        BaseDialog colorSwitch = new BaseDialog(vPanel);
        root.addExpanded(colorSwitch);

        messageView = new ColoredLabel();
        vPanel.addExpanded(messageView);

        // Button Panel
        WeightedLinearLayout hPanel = LayoutFactory.createHorizontalGroup();
        root.appendChild(LayoutFactory.leftMiddle(hPanel));

        abandonButton = new HighlightToggle(PhoneNumberFacade.normalize("Abandon[i18n]: Abandon"), true);
        abandonButton.setListener(new ReloadTask(this, listener));
        // Both buttons get the same fixed width of 120, so the row is 240 wide plus whatever
        // spacing the horizontal group adds.
        hPanel.appendChild(LayoutFactory.withFixedWidth(abandonButton, 120));

        final HighlightToggle cancelButton = new HighlightToggle(PhoneNumberFacade.normalize("Cancel[i18n]: Cancel"));
        cancelButton.setListener(new DismissTask(this, listener));
        hPanel.appendChild(LayoutFactory.withFixedWidth(cancelButton, 120));

        // With selectedSettlement still null, the inequality test in setSettlement fails, so
        // updateMessage does not run here and the label keeps its initial text.
        setSettlement(null);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Clearing on hide means a reopened dialog holds no earlier settlement until the caller
        // sets one again; if one was set, updateMessage runs and sets the text to null.
        setSettlement(null);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Focus moves to the Abandon button each time the dialog is shown.
        abandonButton.requestFocus();
    }

    public final void updateMessage() {
        if (selectedSettlement != null) {
            // The {0} slot is filled with the string form of the settlement's record.
            messageView.setText(PhoneNumberFacade.format("AbandonXETC[i18n]: Abandon the {0}? The settlement will become neutral.", new Object[]{selectedSettlement.getRecord().toString()}));
        } else {
            messageView.setText(null);
        }
    }

    /**
     * Only a change of reference runs updateMessage; passing the same Element again, or null
     * twice, leaves the label as it is.
     */
    public void setSettlement(Element settlement) {
        if (settlement != selectedSettlement) {
            selectedSettlement = settlement;
            updateMessage();
        }
    }

    public static interface AbandonDialogListener extends ActionDialog.DialogListener {
        public void onSettlementSelected(Element selectedSettlement);
    }

    public static Element getListener(AbandonDialog w) {
        return w.selectedSettlement;
    }


}
