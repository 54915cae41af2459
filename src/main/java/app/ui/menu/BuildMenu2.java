/*
 * Menu screen for building a generated map. It holds a MapGenScreen created from the chosen world
 * state and pack id, and adds it as its main child. The nested factory keeps the same world state
 * and pack id, so create can rebuild an equivalent screen.
 */
package app.ui.menu;

import app.brush.shape.WorldState;
import app.bundle.download.PackId;
import app.game.launch.MenuScreen;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.container.Widget;

public final class BuildMenu2
extends MenuScreen {
	public MapGenScreen setupHandler;

	public BuildMenu2(ScreenNode owner, WorldState game, PackId settings) {
		super(new BuildMenuFactory(owner, game, settings));
		this.setupHandler = new MapGenScreen(game, settings);
	}

	@Override
	public void build(SplitFlowLayout widget) {
		// The listener is set again on every build. SetupCallback later navigates from this screen
		// to SetupMenu with the generated scenario.
		this.setupHandler.setListener(new SetupCallback(this));
		widget.addStartChild((Widget) this.setupHandler, true);
	}

	public static final class BuildMenuFactory
	extends ScreenNode {
		public WorldState game;
		public PackId settings;

		public BuildMenuFactory(ScreenNode owner, WorldState game, PackId settings) {
			super("Build[i18n]: Build", owner);
			this.game = game;
			this.settings = settings;
		}

		@Override
		public MenuScreen create(ScreenNode owner) {
			return new BuildMenu2(owner, this.game, this.settings);
		}
	}
}
