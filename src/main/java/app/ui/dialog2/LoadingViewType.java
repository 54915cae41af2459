/*
 * Key whose createFactory returns a fresh LoadingViewFactory that carries this key.
 */
package app.ui.dialog2;

import app.ui.dialog2.FileChooser.ChooserTypeBase;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class LoadingViewType extends WrapperKey {
	@Override
	public ChooserTypeBase createFactory() {
		return new LoadingViewFactory(this);
	}
}
