/*
 * Runs the tournament editor panel's listener when a dropdown entry is selected. It behaves the
 * same as ReloadAction and ReloadListener.
 */
package app.ui.schedule;

import app.ui.menu2.Dropdown;

public class ReloadSelectListener implements Dropdown.Callback {
    public final TournamentEditor.EditorPanel panel;

    public ReloadSelectListener(TournamentEditor.EditorPanel panel) {this.panel = panel;}

    @Override
    public void onSelect() {
        TournamentEditor.EditorPanel.getListener(panel).run();
    }
}
