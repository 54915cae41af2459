/*
 * Click listener that makes the controller's controls list reload its items on each click.
 */
package app.ui.diplomacy;

import app.ui.container.Clickable;

public class RefreshAction implements Clickable.ClickListener {

	public final TaxController owner;


	public RefreshAction(TaxController dockCandidatePlatform) {
		this.owner = dockCandidatePlatform;
	}
	
	
	@Override
	public void onClick() {
		TaxController.getControls(owner).refreshItems();
	}
	
}
