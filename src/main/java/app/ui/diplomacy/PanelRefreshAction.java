/*
 * Button click adapter that refreshes the owning TaxController each time its button is clicked.
 */
package app.ui.diplomacy;

import app.ui.menu2.Button;

public class PanelRefreshAction extends Button.ClickAdapter {
	
	public final TaxController owner;


	public PanelRefreshAction(TaxController dockCandidatePlatform) {
		this.owner = dockCandidatePlatform;
	}
	
	
	@Override
	public void onClick() {
		owner.refresh();
	}
	
	
}
