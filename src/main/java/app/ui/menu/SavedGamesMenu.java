/*
 * Saved games screen. build appends a caption and adds a LoadGamesAction panel as the start child.
 * The panel is created from the App and the TextureDescriptor instance.
 */
package app.ui.menu;

import app.App;
import app.cache.report.LoadGamesAction;
import app.game.launch.MenuScreen;
import app.loader.TextureDescriptor;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.menu2.TextCaption;

public final class SavedGamesMenu
extends MenuScreen {
	public SavedGamesMenu(ScreenNode owner) {
		super(new SavedGamesMenuFactory(owner));
	}

	@Override
	public void build(SplitFlowLayout widget) {
		widget.appendChild(new TextCaption(PhoneNumberFacade.normalize("SavedGames[i18n]: Saved Games")));
		LoadGamesAction panel = new LoadGamesAction(App.get(), TextureDescriptor.getInstance());
		// Choosing a saved entry in the panel calls SavedGameSelectListener, which navigates from
		// this screen to the game scene. The listener is set again each time build runs.
		panel.setAction(new SavedGameSelectListener(this));
		widget.addStartChild(panel, true);
	}

	public static final class SavedGamesMenuFactory
	extends ScreenNode {
		public SavedGamesMenuFactory(ScreenNode owner) {
			super("Manage[i18n]: Manage", owner);
		}

		@Override
		public MenuScreen create(ScreenNode owner) {
			return new SavedGamesMenu(owner);
		}
	}
}
