/*
 * Menu screen whose whole body is one ProxyLoadingScreen, added as the start child.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;
import app.proxy.ui.ProxyLoadingScreen;
import app.ui.layout.split.SplitFlowLayout;

public final class ApiMenu
extends MenuScreen {
	public ApiMenu(ScreenNode owner) {
		super(new ApiMenuFactory(owner));
	}

	@Override
	public void build(SplitFlowLayout widget) {
		widget.addStartChild(ProxyLoadingScreen.create(), true);
	}

	public static final class ApiMenuFactory
	extends ScreenNode {
		public ApiMenuFactory(ScreenNode owner) {
			super("API[i18n]: API", owner);
		}

		/**
		 * Each call builds a fresh ApiMenu, and its constructor wraps the given owner in a new
		 * factory again.
		 */
		@Override
		public MenuScreen create(ScreenNode owner) {
			return new ApiMenu(owner);
		}
	}
}
