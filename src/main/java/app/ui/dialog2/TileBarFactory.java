/*
 * TileBar factory returned by TileBarTypeImpl; each create call builds a TileBarPanel on the given
 * cache with a null game context and a null state holder.
 */
package app.ui.dialog2;

import app.ui.dialog2.TileBar.TileBarBase;
import app.ui.dialog2.TileBar.TileBarPanel;
import app.ui.dialog2.TileBar.TileBarTypeBase;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class TileBarFactory extends TileBarTypeBase {
	public final TileBarTypeImpl type;

	public TileBarFactory(TileBarTypeImpl type) {
		this.type = type;
	}

	@Override
	public TileBarBase create(WrapperCache cache) {
		return new TileBarPanel(cache, null, null);
	}
}
