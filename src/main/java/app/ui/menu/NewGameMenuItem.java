/*
 * Menu screen that starts a new game by showing the map downloads list; GameSetupListener2 routes
 * the choice onward with this item's owner and room client. The nested factory keeps the room
 * client so create can rebuild the item under another parent node.
 */
package app.ui.menu;

import app.game.save.World;
import app.game.launch.MenuScreen;
import app.game.session.RoomClient;
import app.ui.layout.split.SplitFlowLayout;

/**
 * Menu item for Starting a new game.
 */
public final class NewGameMenuItem extends MenuScreen {

	public static final class NewGameFactory extends MenuScreen.ScreenNode {

		public RoomClient<World> roomClient;

		public NewGameFactory(MenuScreen.ScreenNode factory, RoomClient<World> roomClient) {
			super("NewGame[i18n]: New Game", factory);
			this.roomClient = roomClient;
		}

		public MenuScreen create(final MenuScreen.ScreenNode parentItem) {
			return new NewGameMenuItem(parentItem, roomClient);
		}
	}

	public RoomClient<World> roomClient;

	public NewGameMenuItem(final MenuScreen.ScreenNode owner, final RoomClient<World> client) {
		super(new NewGameFactory(owner, client));
		this.roomClient = client;
	}

	public void build(final SplitFlowLayout content) {
		MapDownloadsScreen.showMapDownloads(content, new GameSetupListener2(this));
	}

	/**
	 * Static accessor used by GameSetupListener2 to pass the room client onward; it returns the
	 * raw RoomClient type.
	 */
	public static RoomClient getRoomClient(NewGameMenuItem newGameMenuItem) {
		return newGameMenuItem.roomClient;
	}
}
