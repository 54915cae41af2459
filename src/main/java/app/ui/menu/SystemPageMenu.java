/*
 * System screen whose build adds only a DetailPanel to the layout; Config names it and rebuilds it
 * in create for a given back screen.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;
import app.proxy.ui.DetailPanel;
import app.ui.layout.split.SplitFlowLayout;

public final class SystemPageMenu extends MenuScreen {

	public SystemPageMenu(MenuScreen.ScreenNode back) {
		super(new SystemPageMenu.Config(back));
	}

	@Override
	public void build(SplitFlowLayout flow) {
		flow.appendChild(new DetailPanel());
	}

	public static final class Config extends MenuScreen.ScreenNode {
		public Config(MenuScreen.ScreenNode back) {
			super("System[i18n]: System", back);
		}

		@Override
		public MenuScreen create(MenuScreen.ScreenNode back) {
			return new SystemPageMenu(back);
		}
	}
}
