package app.ui.dialog2;

import app.hotkey.actions.KeyCode;

public class ModeListener implements SelectionPanel.SelectionPanelConfig.SelectionCallback {

	public final SelectionPanel owner;

	public ModeListener(SelectionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onKeySelected(KeyCode key) {
		// Keys arriving while the panel has no listener are dropped.
		if (this.owner.listener != null) {
			this.owner.listener.onKeySelected(key);
		}
	}
}
