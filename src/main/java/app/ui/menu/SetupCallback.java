/*
 * Map generation listener for BuildMenu2. A generated map opens SetupMenu under the build menu's
 * owner, with the pack id, world state and generated Scenario2.
 */
package app.ui.menu;

import app.brush.shape.Scenario2;
import app.brush.shape.WorldState;
import app.bundle.download.PackId;

public class SetupCallback
implements MapGenScreen.MapGenListener {
	public final BuildMenu2 owner;

	public SetupCallback(BuildMenu2 owner) {
		this.owner = owner;
	}

	@Override
	public void onGenerated(PackId settings, WorldState game, Scenario2 gameVersion) {
		this.owner.navigate(new SetupMenu(this.owner.getOwner(), game, settings, gameVersion));
	}
}
