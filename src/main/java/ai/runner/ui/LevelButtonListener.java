package ai.runner.ui;

import app.ui.state.ActivationState;
import app.ui.menu2.ButtonGroup2;

/**
 * Listener for the nature section's delete/edit/add buttons of the scenario editor. Only "add"
 * (button 2) places the layer picked in the nature selector, so the selector is enabled for it
 * alone.
 */
public class LevelButtonListener implements ButtonGroup2.SelectionListener {

    public final ScenarioEditorPanel editor;

    public LevelButtonListener(ScenarioEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public void onSelected() {
        editor.natureSelector.setState(editor.natureList.getSelectedIndex() == 2
                ? ActivationState.ENABLED : ActivationState.DISABLED);
    }
}
