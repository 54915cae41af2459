/*
 * Each create call returns a new ProductScreen.ProductScreenContent around a fresh TileLayout
 * built from MenuAssets.tileData of the store given at construction, so each screen gets its own
 * TileLayout instance.
 */
package app.game.launch;

import app.ui.widget.wrapper.WrapperHost;
import store.purchase.ui.ProductScreen;
import store.purchase.ui.TileLayout;

public class ProductScreenViewFactory extends ProductScreen.ProductScreenFactory {
	public final MenuAssets store;

	public final ScreenPresenter owner;

	public ProductScreenViewFactory(ScreenPresenter owner, MenuAssets store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public WrapperHost.ServiceContext create(WrapperHost.FormContext account) {

		return new ProductScreen.ProductScreenContent( new TileLayout(
                app.game.launch.MenuAssets.tileData(store)));
	}
}
