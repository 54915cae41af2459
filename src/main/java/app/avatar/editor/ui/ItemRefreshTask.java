package app.avatar.editor.ui;

import app.idol.sprite.Sequence;
import app.ui.menu2.ToggleButton;

/**
 * Writes the clicked frame into the selected sequence at the variant index it was built for.
 */
public class ItemRefreshTask extends ToggleButton.ToggleAdapter {
	
	public final DetailView.DetailPanel owner;
	
	public final int index;
	
	public final Sequence.Frame item;
	
	public ItemRefreshTask(DetailView.DetailPanel owner, int index, Sequence.Frame frame) {
		this.owner = owner;
		this.index = index;
		item = frame;
	}
	
	public void onCheckedChange() {
		Sequence selection = DetailView.DetailPanel.getSelectedItem(owner);
	
		// Mutates the shared sequence in place; it fails while no data is set.
		selection.replace(index, item);
	}
}
