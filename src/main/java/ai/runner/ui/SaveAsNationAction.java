package ai.runner.ui;

import app.i18n.bundle.TruncatedMessage;
import app.ui.menu2.TextEditor;

/**
 * Edit action for saving a modified nation description.
 * Applies the edited description to the current selection and runs the editor callback.
 */
public class SaveAsNationAction extends TextEditor.EditAdapter {

	public final ScenarioEditorPanel host;

	/**
	 * Constructs SaveAsNationAction for parent editor.
	 */
	public SaveAsNationAction(ScenarioEditorPanel host) {
		this.host = host;
	}

	@Override
	public void onAction() {
		// Without a selection the edit is dropped and the callback does not run.
		if (ScenarioEditorPanel.getSession(host).getSelectedVersion() != null) {
			// The text passes through abbreviate before it is stored. The callback runs only after
			// the description is set.
			ScenarioEditorPanel.getSession(host).setDescription(TruncatedMessage.abbreviate(ScenarioEditorPanel.getDescriptionField(host).getTextValue()));
			ScenarioEditorPanel.getCallback(host).run();
		}
	}
}
