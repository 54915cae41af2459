/*
 * Generation listener that turns a finished map into the next setup step: it navigates the build
 * menu item to a SetupStep made from its owner, room client, world state, pack id and generated
 * scenario.
 */
package app.ui.menu;

import app.brush.shape.WorldState;
import app.brush.shape.Scenario2;
import app.bundle.download.PackId;

/**
 * Callback for map generation
 */
public class BuildListener2 implements MapGenScreen.MapGenListener {

	public final BuildMenuItem buildMenuItem;

	public BuildListener2(BuildMenuItem buildMenuItem) {
		this.buildMenuItem = buildMenuItem;
	}

	@Override
	public void onGenerated(final PackId packId, final WorldState worldState, final Scenario2 mapData) {
		this.buildMenuItem.navigate(new SetupStep(this.buildMenuItem.getOwner(), BuildMenuItem.getRoomClient(buildMenuItem), worldState, packId, mapData));
	}
}
