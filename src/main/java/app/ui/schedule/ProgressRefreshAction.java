/*
 * Text editor adapter that runs the tournament editor panel's listener whenever the editor fires
 * its edit action.
 */
package app.ui.schedule;

import app.ui.schedule.TournamentEditor.EditorPanel;
import app.ui.menu2.TextEditor;

public class ProgressRefreshAction extends TextEditor.EditAdapter {
	
    private final EditorPanel progressView;

    public ProgressRefreshAction(EditorPanel progressView) {
        this.progressView = progressView;
    }

    public void onAction() {
            EditorPanel.getListener(progressView).run();
    }

}
