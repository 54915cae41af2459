/*
 * Acts on the answer from the delete confirm dialog that ApplyConfirmListener opens. Button 0
 * rebuilds the SavedGame from the editor list, shows a progress dialog and calls the loader's
 * removePage with the game id. DeleteGameTask handles the outcome. Cancel and any other index do
 * nothing.
 */
package app.ui.schedule;

import app.event.plan.SavedGame;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;

public class DeleteGameConfirmListener implements Alerts.AlertListener {
    public final ApplyConfirmListener listener;

    public DeleteGameConfirmListener(ApplyConfirmListener listener) {this.listener = listener;}

    public void onConfirm(int which) {
        if (which == 0) {
            try {
                // The game is rebuilt from the editor's current state when Delete is pressed, not
                // when the menu was opened.
                SavedGame game = TemplateEditor.TemplateEditorView.getList(listener.view).buildGameInfo();
                Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize("deleting[i18n]: deleting") + "...");
                TemplateEditor.TemplateEditorView.getLoader(listener.view).removePage(
                        new DeleteGameTask(this, progress, game), game.id());
            } catch (Exception e) {
                // Errors here come only from building the game or starting the request, so no task
                // callback runs for them.
                Dialogs.showError(e);
            }
        }
    }

    public void onCancel() {}
}
