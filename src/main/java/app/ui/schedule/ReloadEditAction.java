/*
 * Runs the tournament editor panel's listener when the text editor's action fires. The dropdown
 * and click callbacks use the same path.
 */
package app.ui.schedule;

import app.ui.menu2.TextEditor;

public class ReloadEditAction extends TextEditor.EditAdapter {
    public final TournamentEditor.EditorPanel panel;

    public ReloadEditAction(TournamentEditor.EditorPanel panel) {this.panel = panel;}

    public void onAction() {
        TournamentEditor.EditorPanel.getListener(panel).run();
    }
}
