/*
 * Text editor adapter that, on each edit action, runs the listener of the tournament editor panel
 * passed to its constructor.
 */
package app.ui.schedule;

import app.ui.schedule.TournamentEditor.EditorPanel;
import app.ui.menu2.TextEditor;

public class ProgressSaveAction extends TextEditor.EditAdapter {

    private final EditorPanel progressView;

    public ProgressSaveAction(EditorPanel progressView) {
        this.progressView = progressView;
    }

    public void onAction() {
        EditorPanel.getListener(progressView).run();
    }

}
