package app.ui.menu;

import ai.runner.ui.PanelStyle.PanelStyleConfig;
import app.game.launch.MenuScreen;
import app.proxy.ui.ProxyLoadingScreen;
import app.ui.layout.split.SplitFlowLayout;

/**
 * API screen, built from the proxy loading screen.
 */
public final class ApiMenu
extends PanelStyleConfig {
	public ApiMenu(MenuScreenFactory owner) {
		super(new ApiMenuFactory(owner));
	}

	@Override
	public void build(SplitFlowLayout widget) {
		widget.addStartChild(ProxyLoadingScreen.create(), true);
	}

	/**
	 * Recreates an ApiMenu for a given owner under the fixed API title.
	 */
	public static final class ApiMenuFactory
	extends MenuScreenFactory {
		public ApiMenuFactory(MenuScreenFactory owner) {
			super("API[i18n]: API", owner);
		}

		@Override
		public MenuScreen create(MenuScreenFactory owner) {
			return new ApiMenu(owner);
		}
	}
}
