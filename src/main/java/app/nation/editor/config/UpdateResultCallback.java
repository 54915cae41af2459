/*
 * Ends an extras update. On success it applies the loaded scenario's world state to the game
 * reached through the listener's action, then closes the progress dialog. On failure it closes the
 * dialog first, then shows the error.
 */
package app.nation.editor.config;

import app.brush.shape.Scenario;
import app.render.task.Callback.ThreadSafeCallback;
import app.ui.layouts.Dialogs;

public class UpdateResultCallback extends ThreadSafeCallback<Scenario> {

    public final ApplyUpdateListener listener;
    public final Dialogs.ProgressDialog window;

    public UpdateResultCallback(ApplyUpdateListener listener, Dialogs.ProgressDialog window) {
        this.listener = listener;
        this.window = window;
    }

    @Override
    public void handleSuccess(Scenario result) {
        listener.updateAction.game.applySettings(result.getWorldState());
        window.close();
    }

    @Override
    public void handleError(Exception error) {
        window.close();
        Dialogs.showError(error);
    }
}
