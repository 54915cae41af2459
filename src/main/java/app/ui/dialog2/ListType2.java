/*
 * Wrapper key whose factory is a ListViewFactory bound to this key.
 */
package app.ui.dialog2;

import app.ui.dialog2.EntryListView.EntryListType;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class ListType2 extends WrapperKey {
	@Override
	public EntryListType createFactory() {
		return new ListViewFactory(this);
	}
}
