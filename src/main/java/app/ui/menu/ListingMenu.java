package app.ui.menu;

import app.App;
import app.cache.report.LobbyGameListView;
import app.game.launch.MenuScreen;
import app.game.save.World;
import app.game.session.GameSession;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.menu2.TextCaption;

/**
 * Menu that lists the games of a session so the user can observe them.
 */
public final class ListingMenu extends MenuScreen {

	//----------- UI -------------
	
	public LobbyGameListView gameList = new LobbyGameListView();
	
	@Override
	public void build(SplitFlowLayout flow) {
		flow.appendChild(new TextCaption(PhoneNumberFacade.translate("GameListing[i18n]: Game Listing")));
		
		// The list goes on the start side; true is passed as addStartChild's second argument.
		flow.addStartChild(gameList, true);
	}
	
	//--------------- Logic ------------
	
	public ListingMenu(MenuScreen.ScreenNode back, GameSession<World> session) {
		// Config must be built before gameList is used, because super runs before the constructor
		// body.
		super(new ListingMenu.Config(back, session));
		
		// Limits the list to this session's game by its page id; the null argument and the two
		// flags pass straight to showGame.
		gameList.showGame(App.getInstance(), session.getRoomClient(), session.getPage().id(), null, true, false);
		// The handler is set after showGame, so any event fired during showGame has no handler.
		gameList.setHandler(new ListingGameListener(this, session));
	}
	
	//--------------- Configuration -----------
	
	public static final class Config extends MenuScreen.ScreenNode {

		public GameSession<World> session;

		public Config(MenuScreen.ScreenNode back, GameSession<World> session) {
			super("Observe[i18n]: Observe", back);
			this.session = session;
		}

		@Override
		public MenuScreen create(MenuScreen.ScreenNode back) {
			// Rebuilding reuses the stored session.
			return new ListingMenu(back, session);
		}
	}
}
