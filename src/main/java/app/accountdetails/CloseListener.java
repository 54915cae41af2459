package app.accountdetails;

/**
 * Passes the form's save (edit) event on to the panel's listener as onClose, when one is set.
 */
class CloseListener implements BanEditPanel.BanEditFactory.BanSaveCallback {

	private final BanEditPanel 		panel;

	public CloseListener(BanEditPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onSave() {
		if (panel.listener != null) {
			panel.listener.onClose();
		}
	}

}
