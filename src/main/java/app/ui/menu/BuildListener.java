package app.ui.menu;

import app.brush.shape.Scenario2;
import app.brush.shape.WorldState;
import app.bundle.download.PackId;

/**
 * Listens for map generation events from the build screen
 * and navigates to the setup page.
 */
public class BuildListener implements MapGenScreen.MapGenListener {
	
	public final BuildMenu menu;

	public BuildListener(BuildMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onGenerated(PackId pack, WorldState world, Scenario2 scene) {
		// The stored template, world and pack id move on to setup along with the generated
		// scenario.
		menu.navigate(new SetupPage(menu.getOwner(), BuildMenu.getTemplate(menu), world, pack, scene));
	}

}
