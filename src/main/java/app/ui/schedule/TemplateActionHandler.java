/*
 * Handles the two buttons of the ban editor dialog. Apply builds a Match from the page, disables
 * Apply and asks the pool, with a progress popup, for items under the match id, passing a
 * SaveMatchTask. Delete only asks for confirmation.
 */
package app.ui.schedule;

import app.event.plan.Match;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.control.RadioGroup;
import app.ui.state.ActivationState;
import app.ui.state.MessageType;
import app.ui.schedule.BanEditor.BanEditorView;

public class TemplateActionHandler
        implements RadioGroup.OnSelectionListener {
    public final BanEditorView owner;

    public TemplateActionHandler(
            final BanEditorView owner) {
        this.owner = owner;
    }

    public void onItemSelected(final int index) {
        if (index == 0) {
            Match updated = null;
            try {
                // If buildGame throws, the catch shows the error and Apply stays enabled, because
                // disabling comes after it.
                updated =
                        BanEditorView.getList(owner).buildGame();
                // Disabling Apply keeps a second press from starting another save while this one
                // is in progress.
                BanEditorView.getState(owner).setItemStatus(0, ActivationState.DISABLED);
                final Dialogs.Progress popup
                        = Dialogs.show(PhoneNumberFacade.tr(
                        "applying[i18n]: applying") + "...");
                // The pool is asked whether the built match's id exists; the task holding the
                // progress popup then updates or inserts the match.
                BanEditorView.getServer(owner).getNetwork().getPool().fetchItems(
                        new SaveMatchTask(this, popup, updated), updated.id());
            } catch (Exception ex) {
                Dialogs.showError(ex);
            }
        } else if (index == 1) {
            // Offers Delete and Cancel in a question dialog; acting on the answer is left to the
            // DeleteListener.
            Dialogs.show(MessageType.QUESTION,
                    PhoneNumberFacade.tr("ReallyDelete[i18n]: Really Delete"),
                    PhoneNumberFacade.tr("ReallyDeleteETC[i18n]: Do you really want to delete? This action cannot be undone!"),
                    new DeleteListener(this),
                    new CharSequence[]{PhoneNumberFacade.tr("Delete[i18n]: Delete"), PhoneNumberFacade.tr("Cancel[i18n]: Cancel")});
        }
    }

    public void onClick() {
    }
}
