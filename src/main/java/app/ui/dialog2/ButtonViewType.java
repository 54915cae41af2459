/*
 * Key whose createFactory returns a new ButtonViewFactory that holds this key, one per call.
 */
package app.ui.dialog2;

import app.ui.dialog2.OffsetDialog.OffsetTypeProvider;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class ButtonViewType extends WrapperKey {
	@Override
	public OffsetTypeProvider createFactory() {
		return new ButtonViewFactory(this);
	}
}
