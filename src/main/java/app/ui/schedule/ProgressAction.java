/*
 * Toggle button adapter that, on click, runs the listener held by the tournament editor panel it
 * was built for.
 */
package app.ui.schedule;

import app.ui.schedule.TournamentEditor.EditorPanel;
import app.ui.menu2.ToggleButton2;

public class ProgressAction extends ToggleButton2.CheckedAdapter {

    private final EditorPanel progressView;

    public ProgressAction(EditorPanel progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onClick() {
        // Closing the toggle runs the editor panel's listener.
        EditorPanel.getListener(progressView).run();
    }

}
