/*
 * Completion handler for a send: both outcomes close the progress dialog first, then success
 * clears the editor text and failure shows the error.
 */
package app.chat.discussion.ui;

import app.render.task.Action.ThreadSafeAction;
import app.ui.layouts.Dialogs;

public class SendCallback extends ThreadSafeAction {

    public final ThrottledSender sender;
    public final Dialogs.Progress callback;

    public SendCallback(ThrottledSender sender, Dialogs.Progress callback) {
        this.sender = sender;
        this.callback = callback;
    }

    @Override
    public void handleDone() {
        callback.close();
        // Reaches the editor through the sender's EditorPanelState, so the field that is emptied
        // is the one the text was sent from.
        EditorPanel.EditorPanelState.getEditor(sender.callback).setText("");
    }

    @Override
    public void handleError(Exception error) {
        callback.close();
        Dialogs.showError(error);
    }
}
