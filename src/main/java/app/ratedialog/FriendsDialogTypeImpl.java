/*
 * Key for the friends dialog wrapper; its factory is a FriendsDialogKindProvider that holds this
 * key.
 */
package app.ratedialog;

import app.ratedialog.FriendsDialog.FriendsDialogKind;
import app.ui.widget.wrapper.WrapperHost.Wrapper;

public final class FriendsDialogTypeImpl extends Wrapper.WrapperKey {

	@Override
	public FriendsDialogKind createFactory() {
		return new FriendsDialogKindProvider(this);
	}
}
