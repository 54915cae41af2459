package app.ui.menu;

import app.game.save.World;
import app.game.launch.MenuScreen;
import app.game.session.RoomClient;
import app.ui.layout.split.SplitFlowLayout;
import ai.runner.ui.PanelStyle;

/**
 * Menu item for Starting a new game.
 */
public final class NewGameMenuItem extends PanelStyle.PanelStyleConfig {

	/**
	 * Creates the new-game menu item with the room client that was captured when the factory was
	 * made.
	 */
	public static final class NewGameFactory extends MenuScreen.MenuItemFactory {

		public RoomClient<World> roomClient;

		public NewGameFactory(MenuScreen.MenuItemFactory factory, RoomClient<World> roomClient) {
			super("NewGame[i18n]: New Game", factory);
			this.roomClient = roomClient;
		}

		public MenuScreen createItem(final MenuScreen.MenuItemFactory parentItem) {
			return new NewGameMenuItem(parentItem, roomClient);
		}
	}

	public RoomClient<World> roomClient;

	public NewGameMenuItem(final MenuScreen.MenuItemFactory owner, final RoomClient<World> client) {
		super(new NewGameFactory(owner, client));
		this.roomClient = client;
	}

	public void build(final SplitFlowLayout content) {
		// Any scenario chosen in the downloads screen is routed through GameSetupListener2, which
		// uses this item's room client.
		MapDownloadsScreen.showMapDownloads(content, new GameSetupListener2(this));
	}

	public static RoomClient getRoomClient(NewGameMenuItem newGameMenuItem) {
		return newGameMenuItem.roomClient;
	}
}
