package app.ui.menu;

import app.brush.shape.MapGenerator;
import app.brush.shape.WorldState;
import app.id.Count;
import app.pack.digest.PackDigest;

/**
 * Listens for events from the map downloads screen on the template menu.
 * Navigates to the build menu or setup page depending on the scenario type.
 */
public class TemplateListener implements MapDownloadsScreen.MapDownloadsListener {
	
	public final TemplateMenu menu;

	public TemplateListener(TemplateMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onBack() {
		// Back always opens a new ModdingMenu instead of returning to the previous screen.
		menu.navigate(new ModdingMenu(menu.getOwner()));
	}

	@Override
	public void onScenarioSelected(WorldState world, PackDigest pack, Count count) {
		// Generator-category scenarios go to the build menu; every other category goes to setup
		// with its count.
		if(count.equals(MapGenerator.category)) {
			// The template chosen earlier is passed on so the later screens still have it.
			menu.navigate(new BuildMenu(menu.getOwner(), TemplateMenu.getTemplate(menu), world, pack.getPack().id()));
		}else {
			menu.navigate(new SetupPage(menu.getOwner(), TemplateMenu.getTemplate(menu), world, pack.getPack().id(), count));
		}
	}

}
