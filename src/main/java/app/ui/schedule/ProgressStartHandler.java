/*
 * Dropdown callback that runs the tournament editor panel's listener on each selection, the same
 * listener the progress toggle and editor adapters run.
 */
package app.ui.schedule;

import app.ui.schedule.TournamentEditor.EditorPanel;
import app.ui.menu2.Dropdown;

public class ProgressStartHandler implements Dropdown.Callback {

    private final EditorPanel progressView;

    public ProgressStartHandler(EditorPanel progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onSelect() {
        EditorPanel.getListener(progressView).run();
    }

}
