/*
 * Finishes a delete started by DeleteGameConfirmListener. On success it closes the progress
 * dialog, reports the game through the editor's onDelete, then closes the editor state component.
 * On failure it closes the dialog and shows the error, leaving the editor open and its item status
 * as it was.
 */
package app.ui.schedule;

import app.event.plan.SavedGame;
import app.render.task.Action;
import app.ui.container.Component;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;

public class DeleteGameTask extends Action.ThreadSafeAction {
    public final DeleteGameConfirmListener confirm;
    public final Dialogs.Progress progress;
    public final SavedGame game;

    public DeleteGameTask(DeleteGameConfirmListener confirm, Dialogs.Progress progress, SavedGame game) {
        this.confirm = confirm;
        this.progress = progress;
        this.game = game;
    }

    public void handleDone() {
        ((ProgressDialog) progress).close();
        // The game is reported before the editor closes.
        TemplateEditor.TemplateEditorView.getListener(confirm.listener.view).onDelete(game);
        ((Component) TemplateEditor.TemplateEditorView.getState(confirm.listener.view)).close();
    }

    public void handleError(Exception exception) {
        ((ProgressDialog) progress).close();
        Dialogs.showError(exception);
    }
}
