/*
 * Builds a confirmation dialog for abandoning research on one unit. It shows a message label above
 * a row holding an Abort button and a Cancel button, each fixed at width 120. An Abort click goes
 * to an ApplyEffectAction built with this dialog, the controller and the listener, and Cancel goes
 * to a ConfirmBackAction. The target unit is kept in a field: setListener stores it and rebuilds
 * the message, and reset clears it back to null.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.HighlightToggle;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

public class AbortResearchDialog extends ActionDialog {

    public Unit target;
    public ColoredLabel messageLabel;
    public HighlightToggle abortButton;

    public AbortResearchDialog(
            BoardHost aiController,
            AbortResearchListener listener
    ) {
        super(
                aiController,
                listener,
                PhoneNumberFacade.normalize("AbortResearch[i18n]: Abort Research")
        );

        WeightedLinearLayout mainPanel = LayoutFactory.createVerticalGroup();
        setContent(mainPanel);

        messageLabel = new ColoredLabel();
        mainPanel.addExpanded(new BaseDialog(messageLabel));

        WeightedLinearLayout layoutLayout = LayoutFactory.createVerticalGroup();
        mainPanel.appendChild(LayoutFactory.wrapMargin(layoutLayout));

        abortButton = new HighlightToggle(
                PhoneNumberFacade.normalize("Abort[i18n]: Abort"),
                true
        );
        abortButton.setListener(
                new ApplyEffectAction(
                        this,
                        aiController,
                        listener
                )
        );
        layoutLayout.appendChild(LayoutFactory.withFixedWidth(abortButton, 120));

        Button cancelButton = new HighlightToggle(
                PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")
        );
        cancelButton.setListener(
                new ConfirmBackAction(this, listener)
        );
        layoutLayout.appendChild(LayoutFactory.withFixedWidth(cancelButton, 120));

        // Fills the label for the starting state; target is still null here, so the label text is
        // set to null.
        updateMessage();
    }

    public interface AbortResearchListener extends DialogListener {

    }

    public void setListener(Unit unit) {
        // Identity check: passing the unit already held skips the label refresh.
        if (unit != this.target) {
            this.target = unit;
            updateMessage();
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Dropping the target also blanks the message through updateMessage.
        setListener(null);
    }

    public final void updateMessage() {
        if (target != null) {
            // The unit's order text fills the {0} slot, so a non-null target must also have a
            // non-null order, or toString throws.
            messageLabel.setText(
                    PhoneNumberFacade.format(
                            "AbortResearchOnXETC[i18n]: Abort research on {0}? All progress will be lost!",
                            target.getOrder().toString()
                    )
            );
        } else {
            messageLabel.setText(null);
        }
    }

}
