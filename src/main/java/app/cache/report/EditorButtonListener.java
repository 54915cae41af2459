package app.cache.report;

import app.ui.control.RadioGroup;

/**
 * The game editor's buttons: Update (index 0) hands the session's game to the editor's callback;
 * every button then closes the dialog.
 */
public class EditorButtonListener implements RadioGroup.OnSelectionListener {
	public final EnrollmentEditor.EditorDialog owner;

	public EditorButtonListener(EnrollmentEditor.EditorDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
	}

	@Override
	public void onItemSelected(int index) {
		if (index == 0 && EnrollmentEditor.EditorDialog.getCallback(owner) != null) {
			EnrollmentEditor.EditorDialog.getCallback(owner).onResult(EnrollmentEditor.EditorDialog.getSession(owner).getGame());
		}
		EnrollmentEditor.EditorDialog.getDialog(owner).close();
	}
}
