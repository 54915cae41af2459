package app.accountdetails;

import app.ui.menu2.TextEditor;

/**
 * Every edit of the ban form's note field is an edit of the form: its save callback is told.
 */
class DismissAction extends TextEditor.EditAdapter {

	private final BanEditPanel.BanEditImpl 		view;

	public DismissAction(BanEditPanel.BanEditImpl view) {
		this.view = view;
	}

	@Override
	public void onAction() {
		view.notifyEdited();
	}

}
