/*
 * Map generation screen for a chosen template: the constructor stores the template and makes a
 * MapGenScreen from the world state and pack, and build attaches a BuildListener and adds that
 * screen to the layout's start side. Config keeps all four constructor values so create can
 * rebuild the same menu.
 */
package app.ui.menu;

import app.brush.shape.WorldState;
import app.bundle.download.PackId;
import app.event.plan.SheetSpecOption;
import app.game.launch.MenuScreen;
import app.ui.container.Widget;
import app.ui.layout.split.SplitFlowLayout;

public final class BuildMenu extends MenuScreen {

	public SheetSpecOption template;
	public MapGenScreen listing;

	public BuildMenu(MenuScreen.ScreenNode back, SheetSpecOption option, WorldState state, PackId pack) {
		super(new BuildMenu.Config(back, option, state, pack));
		this.template = option;
		listing = new MapGenScreen(state, pack);
	}

	public static SheetSpecOption getTemplate(BuildMenu menu) {
		return menu.template;
	}

	@Override
	public void build(SplitFlowLayout flow) {
		// BuildListener reads the template back through getTemplate when a map is generated, and
		// passes it on to the setup page.
		listing.setListener(new BuildListener(this));
		flow.addStartChild((Widget) listing, true);
	}

	public static final class Config extends MenuScreen.ScreenNode {

		public SheetSpecOption template;
		public WorldState world;
		public PackId pack;

		public Config(MenuScreen.ScreenNode config, SheetSpecOption template, WorldState world, PackId pack) {
			super("Build[i18n]: Build", config);
			this.template = template;
			this.world = world;
			this.pack = pack;
		}

		public MenuScreen create(MenuScreen.ScreenNode config) {
			return new BuildMenu(config, template, world, pack);
		}
	}
}
