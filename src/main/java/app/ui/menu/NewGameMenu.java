/*
 * New game screen that hands its whole layout to MapDownloadsScreen. It passes a ScenarioListener
 * that routes each loaded scenario to the build or setup screen.
 */
package app.ui.menu;

import app.game.launch.MenuScreen;
import app.ui.layout.split.SplitFlowLayout;

public final class NewGameMenu
extends MenuScreen {
	public NewGameMenu(ScreenNode owner) {
		super(new NewGameMenuFactory(owner));
	}

	@Override
	public void build(SplitFlowLayout widget) {
		MapDownloadsScreen.showMapDownloads(widget, new ScenarioListener(this));
	}

	public static final class NewGameMenuFactory
	extends ScreenNode {
		public NewGameMenuFactory(ScreenNode owner) {
			super("NewGame[i18n]: New Game", owner);
		}

		@Override
		public MenuScreen create(ScreenNode owner) {
			return new NewGameMenu(owner);
		}
	}
}
