package app.ui.menu;

import ai.runner.ui.PanelStyle.PanelStyleConfig;
import app.game.launch.MenuScreen;
import app.ui.layout.split.SplitFlowLayout;

/**
 * New game screen. Its whole body is the map downloads list, wired back to this menu.
 */
public final class NewGameMenu
extends PanelStyleConfig {
	public NewGameMenu(MenuScreenFactory owner) {
		super(new NewGameMenuFactory(owner));
	}

	@Override
	public void build(SplitFlowLayout widget) {
		MapDownloadsScreen.showMapDownloads(widget, new ScenarioListener(this));
	}

	/**
	 * Recreates a NewGameMenu for a given owner under the fixed New Game title.
	 */
	public static final class NewGameMenuFactory
	extends MenuScreenFactory {
		public NewGameMenuFactory(MenuScreenFactory owner) {
			super("NewGame[i18n]: New Game", owner);
		}

		@Override
		public MenuScreen create(MenuScreenFactory owner) {
			return new NewGameMenu(owner);
		}
	}
}
