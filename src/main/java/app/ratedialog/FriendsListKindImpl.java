/*
 * Key for the friends-list view wrapper; its factory is a FriendsListKindProvider that holds this
 * key.
 */
package app.ratedialog;

import app.ratedialog.FriendsListController.FriendsListKind;
import app.ui.widget.wrapper.WrapperHost.Wrapper;

public final class FriendsListKindImpl extends Wrapper.WrapperKey {

	@Override
	public FriendsListKind createFactory() {
		return new FriendsListKindProvider(this);
	}
}
