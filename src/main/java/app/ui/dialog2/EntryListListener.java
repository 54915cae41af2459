/*
 * Callback handed to an EntryListView's presenter; it only keeps a reference to that view.
 */
package app.ui.dialog2;

public class EntryListListener implements EntryListView.EntryListPresenter.EntryListCallback {

	public final EntryListView list;

	public EntryListListener(EntryListView list) {
		this.list = list;
	}

}
