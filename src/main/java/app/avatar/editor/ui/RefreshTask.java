package app.avatar.editor.ui;

import app.ui.menu2.Button;

/**
 * The Apply button fires a change with whatever sequence is selected; it fails if no callback is
 * set.
 */
public class RefreshTask extends Button.Listener {
	
	public final DetailView.DetailPanel owner;

	public RefreshTask(DetailView.DetailPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick() {
		DetailView.DetailCallback.Callback callback = DetailView.DetailPanel.getCallback(owner);
		
		callback.onChange();
	}
}
