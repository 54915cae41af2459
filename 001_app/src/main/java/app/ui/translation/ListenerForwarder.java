package app.ui.translation;

import app.pending.PendingHolder;

/**
 * Forwards the row changes to the owner's listener.
 * @hide 
 */
public class ListenerForwarder implements TranslationView.Rows.RowListener {
	/** The parent's back-reference. */
	public final TranslationView owner;
	/** 
	 * Construct a row changed forwarder.
	 * @param owner the owner
	 */
	public ListenerForwarder(TranslationView owner) {
		this.owner = owner;
	}

	@Override
	public void onRowChanged(PendingHolder row) {
		// The listener is optional; a row change with no listener set is dropped.
		if (TranslationView.getListener(owner) != null) {
			TranslationView.getListener(owner).onRowChanged(row);
		}
	}

}
