/*
 * Finishes a save started by ApplyConfirmListener. On success it closes the progress dialog,
 * reports the game through the editor's listener, then closes the editor state component. On
 * failure it closes the dialog, shows the error and returns item 0 to LOADING, so the user can try
 * again.
 */
package app.ui.schedule;

import app.event.plan.SavedGame;
import app.render.task.Action;
import app.ui.container.Component;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.ProgressDialog;
import app.ui.state.ScreenState;

public class ApplyGameTask extends Action.ThreadSafeAction {
    public final ApplyConfirmListener listener;
    public final Dialogs.Progress progress;
    public final SavedGame game;

    public ApplyGameTask(ApplyConfirmListener listener, Dialogs.Progress progress, SavedGame game) {
        this.listener = listener;
        this.progress = progress;
        this.game = game;
    }

    public void handleDone() {
        ((ProgressDialog) progress).close();
        // The listener gets the game before the editor is closed, while the view is still
        // reachable.
        TemplateEditor.TemplateEditorView.getListener(listener.view).onApply(game);
        ((Component) TemplateEditor.TemplateEditorView.getState(listener.view)).close();
    }

    public void handleError(Exception exception) {
        ((ProgressDialog) progress).close();
        Dialogs.showError(exception);
        // Undoes the BUSY status set before savePage was called.
        TemplateEditor.TemplateEditorView.getState(listener.view).setItemStatus(0, ScreenState.LOADING);
    }
}
