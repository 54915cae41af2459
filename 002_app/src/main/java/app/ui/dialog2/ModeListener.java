package app.ui.dialog2;

import app.hotkey.actions.KeyCode;

public class ModeListener implements SelectionPanelConfig.SelectionCallback {

	public final SelectionPanel owner;

	public ModeListener(SelectionPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onKey(KeyCode key) {
		// Keys arriving while the panel has no config are dropped.
		if (this.owner.config != null) {
			this.owner.config.onKey(key);
		}
	}
}
