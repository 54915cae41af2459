/*
 * Admin setup screen: build passes the App instance and the layout to SetupBuilder.buildSetup with
 * an AdminListener that moves on from this menu. Config holds the back screen and rebuilds the
 * menu in create.
 */
package app.ui.menu;

import app.App;
import app.game.launch.MenuScreen;
import app.games.status.SetupBuilder;
import app.ui.layout.split.SplitFlowLayout;

public final class AdminMenu extends MenuScreen {

	public AdminMenu() {
		super(new AdminMenu.Config());
	}

	@Override
	public void build(SplitFlowLayout flow) {
		SetupBuilder.buildSetup(
				App.getInstance(), 
				flow, 
				new AdminListener(this));
	}

	public AdminMenu(MenuScreen.ScreenNode back) {
		this(new AdminMenu.Config(back));
	}

	public AdminMenu(AdminMenu.Config settings) {
		super(settings);
	}

	public static final class Config extends MenuScreen.ScreenNode {

		public Config() {
			// Default back chain: a multiplayer menu whose own back is the tools page.
			this(new MultiplayerMenu.MultiplayerMenuFactory(new ToolsPage.ToolsPageFactory()));
		}

		public Config(MenuScreen.ScreenNode back) {
			super("Admin[i18n]: Admin", back);
		}

		@Override
		public MenuScreen create(MenuScreen.ScreenNode back) {
			return new AdminMenu(back);
		}
	}
}
