package app.accountdetails;

import app.ui.menu2.TextEditor;

/**
 * Every edit of the ban form's IP field is an edit of the form: its save callback is told.
 */
class RebootClickAction extends TextEditor.EditAdapter {

	private final BanEditPanel.BanEditImpl 		view;

	public RebootClickAction(BanEditPanel.BanEditImpl view) {
		this.view = view;
	}

	@Override
	public void onAction() {
		view.notifyEdited();
	}

}
