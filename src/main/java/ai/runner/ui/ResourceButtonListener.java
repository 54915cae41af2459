package ai.runner.ui;

import app.ui.state.ActivationState;
import app.ui.menu2.ButtonGroup2;

/**
 * Listener for the objects section's delete/edit/add buttons of the scenario editor. Only "add"
 * (button 2) places the element picked in the objects selector, so the selector is enabled for it
 * alone.
 */
public class ResourceButtonListener implements ButtonGroup2.SelectionListener {

    public final ScenarioEditorPanel editor;

    public ResourceButtonListener(ScenarioEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public void onSelected() {
        editor.objectsSelector.setState(editor.objectsList.getSelectedIndex() == 2
                ? ActivationState.ENABLED : ActivationState.DISABLED);
    }
}
