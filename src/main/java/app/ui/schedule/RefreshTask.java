/*
 * Runs the EditorPanel's listener when the text editor reports an action, with no null check on
 * that listener.
 */
package app.ui.schedule;

import app.ui.menu2.TextEditor.EditAdapter;
import app.ui.schedule.TournamentEditor.EditorPanel;

public class RefreshTask extends EditAdapter {
    public final EditorPanel owner;

    public RefreshTask(final EditorPanel owner) {
        this.owner = owner;
    }

    public void onAction() {
        EditorPanel.getListener(owner).run();
    }
}
