/*
 * Lobby screen for one game session: the constructor stores the session and adds an Observe menu
 * item that opens the session's game listing. Build lays out the setup panel, session handler,
 * enrollment status and the session's wall posts. Config keeps the session so create can rebuild
 * the lobby with a new back screen.
 */
package app.ui.menu;

import app.App;
import app.cache.report.EnrollmentStatusView;
import app.cache.report.GameSessionHandler;
import app.cache.report.GameSetupPanel;
import app.chat.conversation.PostPresenter;
import app.game.launch.MenuScreen;
import app.game.save.World;
import app.game.session.GameSession;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.menu2.TextCaption;

/**
 * Menu that shows the lobby of a game session: its setup, status and board,
 * with an item to observe its games.
 */
public final class LobbyMenu extends MenuScreen {

	//----------------  UI ------------------
	
	public GameSession<World> session;
	
	public LobbyMenu(GameSession<World> session) {
		// Without a back screen, back goes to the multiplayer menu, then to the tools page.
		this(new MultiplayerMenu.MultiplayerMenuFactory(new ToolsPage.ToolsPageFactory()), session);
	}
	
	@Override
	public void build(SplitFlowLayout flow) {
		flow.appendChild(new TextCaption(PhoneNumberFacade.translate("GameLobby[i18n]: Game Lobby")));
		
		// Main side gets the caption, setup panel and session handler in that order; the status
		// and board sections go to the end side.
		flow.appendChild(new SingleChildFrameLayout(new GameSetupPanel(session)));
		
		flow.appendChild(new GameSessionHandler(session));
		
		flow.addEndChildPlain(new TextCaption(PhoneNumberFacade.translate("GameStatus[i18n]: Game Status")));
		
		flow.addEndChildPlain(new SingleChildFrameLayout(new EnrollmentStatusView(App.getInstance(), session, true)));
		
		flow.addEndChildPlain(new TextCaption(PhoneNumberFacade.translate("GameBoard[i18n]: Game Board")));
		
		flow.addEndChildPlain(new PostPresenter(session.getWallSession()));
	}
	
	//-------------- Logic ---------------
	
	public LobbyMenu(MenuScreen.ScreenNode back, GameSession<World> session) {
		super(new LobbyMenu.Config(back, session));
		this.session = session;
		
		// ObserveStarter holds this menu and the session so it can navigate to a ListingMenu for
		// them.
		addItem(new MenuItem(new ObserveStarter(this, session), PhoneNumberFacade.translate("Observe[i18n]: Observe"), "view"));
	}
	
	//------------------ Configuration -----------------

	public static final class Config extends MenuScreen.ScreenNode {

		public GameSession<World> session;

		public Config(MenuScreen.ScreenNode back, GameSession<World> session) {
			super("Lobby[i18n]: Lobby", back);
			this.session = session;
		}

		@Override
		public MenuScreen create(MenuScreen.ScreenNode back) {
			return new LobbyMenu(back, session);
		}
	}
}
