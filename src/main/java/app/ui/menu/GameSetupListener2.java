/*
 * Routes the choice made on the map downloads screen. A selected scenario leads either to map
 * generation or to game setup, both built with the new game item's owner, room client, world state
 * and pack id; going back opens a ModdingMenu.
 */
package app.ui.menu;

import app.ui.menu.MapDownloadsScreen.MapDownloadsListener;
import app.brush.shape.MapGenerator;
import app.brush.shape.WorldState;
import app.pack.digest.PackDigest;
import app.id.Count;

/**
 * Routes menu item actions.
 */
public class GameSetupListener2 implements MapDownloadsListener {

	public final NewGameMenuItem mapActionSink;

	public GameSetupListener2(final NewGameMenuItem mapActionSink) {
		this.mapActionSink = mapActionSink;
	}

	@Override
	public void onScenarioSelected(WorldState worldState, PackDigest scenario, final Count category) {
		// Only a category equal to MapGenerator.category goes through BuildMenuItem to generate a
		// map first; any other category goes straight to SetupStep, which is given that category.
		if (category.equals(MapGenerator.category)) {
			this.mapActionSink.navigate(new BuildMenuItem(this.mapActionSink.getOwner(), NewGameMenuItem.getRoomClient(mapActionSink), worldState, scenario.getPack().id()));
		} else {
			this.mapActionSink.navigate(new SetupStep(this.mapActionSink.getOwner(), NewGameMenuItem.getRoomClient(mapActionSink), worldState, scenario.getPack().id(), category));
		}
	}

	@Override
	public void onBack() {
		this.mapActionSink.navigate(new ModdingMenu(this.mapActionSink.getOwner()));
	}
}
