package app.accountdetails;

import app.ui.menu2.ToggleButton2;

/**
 * Flipping the ban form's Live toggle is an edit: the form's save callback is told.
 */
class RebootCloseAction extends ToggleButton2.CheckedAdapter {

	private final BanEditPanel.BanEditImpl 		view;

	public RebootCloseAction(BanEditPanel.BanEditImpl view) {
		this.view = view;
	}

	@Override
	public void onClick() {
		view.notifyEdited();
	}

}
