/*
 * Entry-list factory returned by ListType2; each create call builds a new EntryListPresenterImpl
 * on the given cache, and the key stays reachable through type.
 */
package app.ui.dialog2;

import app.ui.dialog2.EntryListView.EntryListPresenter;
import app.ui.dialog2.EntryListView.EntryListPresenterImpl;
import app.ui.dialog2.EntryListView.EntryListType;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class ListViewFactory extends EntryListType {
	public final ListType2 type;

	public ListViewFactory(ListType2 type) {
		this.type = type;
	}

	@Override
	public EntryListPresenter create(WrapperCache cache) {
		return new EntryListPresenterImpl(cache);
	}
}
