package app.ui.translation;

import app.pending.PendingHolder;

/**
 * Forwards the row changes to the owner's listener.
 * @hide 
 */
public class ListenerForwarder implements ListController.EditorPresenter.RowListener {
	/** The parent's back-reference. */
	public final ListController owner;
	/** 
	 * Construct a row changed forwarder.
	 * @param owner the owner
	 */
	public ListenerForwarder(ListController owner) {
		this.owner = owner;
	}

	@Override
	public void onRowChanged(PendingHolder row) {
		// The listener is optional; a row change with no listener set is dropped.
		if (ListController.getListener(owner) != null) {
			ListController.getListener(owner).onRowSelected(row);
		}
	}

}
