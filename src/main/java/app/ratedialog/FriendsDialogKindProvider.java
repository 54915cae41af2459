/*
 * Factory for FriendsDialogType.TYPE: it keeps the key that created it, and create builds a new
 * FriendsDialogView bound to the cache passed in.
 */
package app.ratedialog;

import app.ratedialog.FriendsDialog.FriendsDialogKind;
import app.ratedialog.FriendsDialog.FriendsDialogType;
import app.ratedialog.FriendsDialog.FriendsDialogView;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class FriendsDialogKindProvider extends FriendsDialogKind {

	public final FriendsDialogTypeImpl kind;

	public FriendsDialogKindProvider(FriendsDialogTypeImpl kind) {
		this.kind = kind;
	}

	@Override
	public FriendsDialogType create(WrapperCache cache) {
		return new FriendsDialogView(cache);
	}
}
