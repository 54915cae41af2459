/*
 * Wrapper key whose factory is a TileBarFactory bound to this key.
 */
package app.ui.dialog2;

import app.ui.dialog2.TileBar.TileBarTypeBase;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class TileBarTypeImpl extends WrapperKey {
	@Override
	public TileBarTypeBase createFactory() {
		return new TileBarFactory(this);
	}
}
