/*
 * Each create call turns a WrapperCache into a new CountdownPanel.CountdownView wrapper. It is
 * built around a fresh FontHolder over MenuAssets.fontData of the store given at construction.
 */
package app.game.launch;

import app.layout.FontHolder;
import app.ui.dialog2.CountdownPanel;
import app.ui.widget.wrapper.WrapperHost;

public class SierraFactory extends CountdownPanel.CountdownTypeBase {
	public final MenuAssets store;

	public final ScreenPresenter owner;

	public SierraFactory(ScreenPresenter owner, MenuAssets store) {
		this.owner = owner;
		this.store = store;
	}

	@Override
	public WrapperHost.Wrapper create(WrapperHost.WrapperCache account) {

		return new CountdownPanel.CountdownView( new FontHolder(
                app.game.launch.MenuAssets.fontData(store)));
	}
}
