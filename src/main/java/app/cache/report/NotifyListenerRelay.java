package app.cache.report;

import app.game.model.Page;

/**
 * Hands the editor's result on to the listener set through EnrollmentEditor.setListener.
 */
public class NotifyListenerRelay implements EnrollmentEditor.EditorBase.EnrollmentCallback {
    public final EnrollmentEditor editor;

    public NotifyListenerRelay(EnrollmentEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onResult(Page game) {
        // show() sets the listener after construction, so it is read when the result arrives.
        if (EnrollmentEditor.getListener(editor) != null) {
            EnrollmentEditor.getListener(editor).onLoaded(game);
        }
    }
}
