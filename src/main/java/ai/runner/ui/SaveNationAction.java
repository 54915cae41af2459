package ai.runner.ui;

import app.i18n.bundle.TruncatedMessage;
import app.ui.menu2.TextEditor;

/**
 * Edit action for saving a modified nation name.
 * Applies the edited name to the current selection and runs the editor callback.
 */
public class SaveNationAction extends TextEditor.EditAdapter {

	public final ScenarioEditorPanel host;

	/**
	 * Constructs SaveNationAction for parent editor.
	 */
	public SaveNationAction(ScenarioEditorPanel host) {
		this.host = host;
	}

	@Override
	public void onAction() {
		// Without a selection the edit is dropped and the callback does not run.
		if (ScenarioEditorPanel.getSession(host).getSelectedVersion() != null) {
			// The text passes through abbreviate before it is stored. The callback runs only after
			// the name is set.
			ScenarioEditorPanel.getSession(host).setScenarioName(TruncatedMessage.abbreviate(ScenarioEditorPanel.getNameField(host).getTextValue()));
			ScenarioEditorPanel.getCallback(host).run();
		}
	}
}
