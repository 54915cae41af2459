/*
 * Each create call turns a WrapperCache into a new TileBar.TileBarPanel wrapper. It is given the
 * launcher's app and a fresh TakeSoundHolder over MenuAssets.takeSoundData of the store.
 */
package app.game.launch;

import app.layout.TakeSoundHolder;
import app.ui.dialog2.TileBar;
import app.ui.widget.wrapper.WrapperHost;

public class TileBarFactory extends TileBar.TileBarTypeBase {
	public final MenuAssets store;

	public final ScreenPresenter owner;

	public TileBarFactory(ScreenPresenter owner, MenuAssets store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public WrapperHost.Wrapper create(WrapperHost.WrapperCache account) {

		return new TileBar.TileBarPanel( GameLauncher.getInstance().app(), new TakeSoundHolder(
                app.game.launch.MenuAssets.takeSoundData(store)));
	}
}
