/*
 * Positioned widget callback that clears the controller's unit selection by passing null to
 * selectUnit whenever the widget's action fires.
 */
package app.ui.diplomacy;

import app.diplomacy.Unit;
import app.ui.PositionedWidget;

public class ClearSelectionAction implements PositionedWidget.Callback {

	public final TaxController owner;


	public ClearSelectionAction(TaxController dockCandidatePlatform) {
		this.owner = dockCandidatePlatform;
	}

	
	@Override
	public void onAction() {
		owner.selectUnit((Unit)null);
	}
	
	
	
}
