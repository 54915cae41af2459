/*
 * Confirms a match delete in the ban editor. Button 0 builds a Match from the owner view's list,
 * shows a progress dialog and passes a DeleteMatchTask to the network pool's lookupPage, keyed by
 * the match id. Cancel and any other index do nothing.
 */
package app.ui.schedule;

import app.event.plan.Match;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;

public class DeleteListener implements Alerts.AlertListener {
    public final TemplateActionHandler listener;

    public DeleteListener(TemplateActionHandler listener) {this.listener = listener;}

    public void onConfirm(int which) {
        if (which == 0) {
            try {
                // The match is rebuilt from the editor's current contents at the moment of
                // confirmation.
                Match match = BanEditor.BanEditorView.getList(listener.owner).buildGame();
                Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize("deleting[i18n]: deleting") + "...");
                BanEditor.BanEditorView.getServer(listener.owner).getNetwork().getPool().lookupPage(
                        new DeleteMatchTask(this, progress, match), match.id());
            } catch (Exception e) {
                // Only failures raised before the request starts reach this handler; later ones go
                // to DeleteMatchTask.
                Dialogs.showError(e);
            }
        }
    }

    public void onCancel() {}
}
