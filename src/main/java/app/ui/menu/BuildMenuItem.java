/*
 * Menu screen that hosts one MapGenScreen for a world state and pack. The nested factory keeps the
 * constructor arguments so create can rebuild this screen under a given parent node. build sets
 * BuildListener2 as the generation listener before adding the screen, so a finished map leads to
 * SetupStep with this item's owner and room client.
 */
package app.ui.menu;

import app.game.session.RoomClient;
import app.game.save.World;
import app.game.launch.MenuScreen;
import app.brush.shape.WorldState;
import app.bundle.download.PackId;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.container.Widget;

/**
 * Menu item to generate a new Map.
 */
public final class BuildMenuItem extends MenuScreen {

	public static final class BuildFactory extends MenuScreen.ScreenNode {

		public RoomClient<World> roomClient;
		public WorldState worldState;
		public PackId packId;

		/**
		 * The title key and parent node go to ScreenNode; the other arguments are kept only so
		 * create can pass them back to a new BuildMenuItem.
		 */
		public BuildFactory(MenuScreen.ScreenNode factory, RoomClient<World> roomClient, WorldState worldState, PackId packId) {
			super("Build[i18n]: Build", factory);
			this.roomClient = roomClient;
			this.worldState = worldState;
			this.packId = packId;
		}

		public MenuScreen create(final MenuScreen.ScreenNode parentItem) {
			return new BuildMenuItem(parentItem, roomClient, worldState, packId);
		}
	}

	public RoomClient<World> roomClient;

	public MapGenScreen mapGen;

	public BuildMenuItem(final MenuScreen.ScreenNode owner, final RoomClient<World> client, WorldState gameSettings, PackId worldId) {
		super(new BuildFactory(owner, client, gameSettings, worldId));
		this.roomClient = client;
		// The MapGenScreen is made here rather than in build, so its download task is registered
		// as soon as the item exists.
		this.mapGen = new MapGenScreen(gameSettings, worldId);
	}

	public void build(final SplitFlowLayout content) {
		this.mapGen.setListener(new BuildListener2(this));
		content.addStartChild((Widget) mapGen, true);
	}

	public static RoomClient getRoomClient(BuildMenuItem buildMenuItem) {
		return buildMenuItem.roomClient;
	}
}
