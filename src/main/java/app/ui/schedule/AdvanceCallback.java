/*
 * Dropdown callback that, on each selection, runs the editor panel's listener and nothing else;
 * the listener is called without a null check.
 */
package app.ui.schedule;

import app.ui.menu2.Dropdown;
import app.ui.schedule.TournamentEditor.EditorPanel;

public class AdvanceCallback implements Dropdown.Callback {
    public final EditorPanel panel;

    public AdvanceCallback(EditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSelect() {
        EditorPanel.getListener(panel).run();
    }
}
