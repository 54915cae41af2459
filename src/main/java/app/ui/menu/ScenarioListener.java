/*
 * Routes the outcomes of the map downloads page for the new game menu.
 */
package app.ui.menu;

import app.brush.shape.MapGenerator;
import app.brush.shape.WorldState;
import app.id.Count;
import app.pack.digest.PackDigest;

public class ScenarioListener
implements MapDownloadsScreen.MapDownloadsListener {
	public final NewGameMenu menu;

	public ScenarioListener(NewGameMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onScenarioSelected(WorldState game, PackDigest digest, Count level) {
		// A level equal to MapGenerator.category opens the build screen for a generated map. Any
		// other level opens SetupMenu directly with that level. Both paths use the pack id taken
		// from the digest.
		if (level.equals(MapGenerator.category)) {
			this.menu.navigate(new BuildMenu2(this.menu.getOwner(), game, digest.getPack().id()));
			return;
		}
		this.menu.navigate(new SetupMenu(this.menu.getOwner(), game, digest.getPack().id(), level));
	}

	@Override
	public void onBack() {
		this.menu.navigate(new ModdingMenu(this.menu.getOwner()));
	}
}
