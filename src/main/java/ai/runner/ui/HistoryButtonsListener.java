package ai.runner.ui;

import app.ui.menu2.Dropdown;
import app.ui.state.ActivationState;

/**
 * Keeps the players section's buttons in step with the players list of the scenario editor. Item
 * 0 is the fixed delete entry, so editing a player, its diplomacy and removing it need a player
 * item (index 1 or more).
 */
public class HistoryButtonsListener implements Dropdown.Callback {

    public final ScenarioEditorPanel editor;

    public HistoryButtonsListener(ScenarioEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public void onSelect() {
        ActivationState state = editor.playersList.getSelectedIndex() > 0
                ? ActivationState.ENABLED : ActivationState.DISABLED;
        editor.playersEditButton.setState(state);
        editor.diploButton.setState(state);
        editor.removePlayerButton.setState(state);
    }
}
