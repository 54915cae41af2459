package app.ui.menu;

import app.App;
import app.cache.report.LobbyGameListView;
import app.clock.timing.SpeedRule;
import app.game.launch.MenuScreen;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.menu2.TextCaption;

/**
 * Menu that displays the user's joined games.
 */
public final class ManageMenu extends MenuScreen{

	//----------------- UI --------------------
	
	public LobbyGameListView gameList = new LobbyGameListView();
	
	/**
	 * Builds the panel: a joined games caption followed by the game list.
	 */
	@Override
	public void build(SplitFlowLayout flow) {
		flow.appendChild(new TextCaption(PhoneNumberFacade.translate("JoinedGames[i18n]: Joined Games")));

		// The list goes on the start side; true is passed as addStartChild's second argument.
		flow.addStartChild(gameList, true);
	}
	
	//----------------- Logic -----------------

	
	/**
	 * Sets up the manage menu to list the joined games.
	 */
	public ManageMenu(MenuScreen.ScreenNode back, SpeedRule.Speed statuses, SpeedRule.Speed types) {
		
		super(new ManageMenu.Config(back, statuses, types));
	
		// Lists joined games in any join mode, filtered by the given statuses and types; the nulls
		// and flags pass straight to showGroup.
		gameList.showGroup(
				App.getInstance(), 
				LobbyGameListView.JoinMode.JOINED, 
				null, 
				statuses, 
				types, 
				null, 
				true, 
				false);
		// The handler is set after the list is filled, so play and view events lead to the lobby
		// or map from here.
		gameList.setHandler(new JoinedGamesListener(this));
	}
	
	//----------------- Configuration -----------------
	
	public static final class Config extends MenuScreen.ScreenNode {
		
		public SpeedRule.Speed statuses;
		public SpeedRule.Speed types;
		
		/**
		 * Configuration for the joined games menu.
		 */
		public Config(MenuScreen.ScreenNode back, SpeedRule.Speed statuses, SpeedRule.Speed types) {
			super("Manage[i18n]: Manage", back);
			// The filters are stored so that create can rebuild the menu with the same listing.
			this.statuses = statuses;
			this.types = types;
		}

		@Override
		public MenuScreen create(MenuScreen.ScreenNode back) {
			return new ManageMenu(back, statuses, types);
		}
		
	}
}
