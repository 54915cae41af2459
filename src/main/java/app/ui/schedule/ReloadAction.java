/*
 * Runs the tournament editor panel's listener when a dropdown entry is selected. Other callbacks
 * in this package use the same path.
 */
package app.ui.schedule;

import app.ui.menu2.Dropdown;

public class ReloadAction implements Dropdown.Callback {
    public final TournamentEditor.EditorPanel panel;

    public ReloadAction(TournamentEditor.EditorPanel panel) {this.panel = panel;}

    @Override
    public void onSelect() {
        TournamentEditor.EditorPanel.getListener(panel).run();
    }
}
