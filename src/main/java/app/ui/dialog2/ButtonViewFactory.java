/*
 * Factory tied to a ButtonViewType key. It keeps the key that built it, and each create call makes
 * a new OffsetView presenter bound to the given cache.
 */
package app.ui.dialog2;

import app.ui.dialog2.OffsetDialog.OffsetPresenterBase;
import app.ui.dialog2.OffsetDialog.OffsetTypeProvider;
import app.ui.dialog2.OffsetDialog.OffsetView;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class ButtonViewFactory extends OffsetTypeProvider {

	public final ButtonViewType type;

	public ButtonViewFactory(ButtonViewType buttonViewType) {
		type = buttonViewType;
	}

	@Override
	public OffsetPresenterBase create(WrapperCache cache) {
		return new OffsetView(cache);
	}

}
