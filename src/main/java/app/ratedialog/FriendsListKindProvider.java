/*
 * Factory for FriendsListViewBase.PANEL_TYPE. create returns a new FriendsListView built with its
 * no-argument constructor, which uses the shared default wrapper cache, not the one passed in.
 */
package app.ratedialog;

import app.ratedialog.FriendsListController.FriendsListKind;
import app.ratedialog.FriendsListController.FriendsListView;
import app.ratedialog.FriendsListController.FriendsListViewBase;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class FriendsListKindProvider extends FriendsListKind {

	public final FriendsListKindImpl kind;

	public FriendsListKindProvider(FriendsListKindImpl kind) {
		this.kind = kind;
	}

	@Override
	public FriendsListViewBase create(WrapperCache wrapperCache) {
		return new FriendsListView();
	}
}
