package ai.runner.ui;

import app.diplomacy.Unit;
import app.ui.diplomacy.TaxController;
import app.ui.layouts.LayoutFactory;

/**
 * Listener for unit selection changes that selects the unit in the unit controller
 * and shows that controller.
 */
public class SelectionChangeHandler implements TaxController.Listener {

	public final GameScreen owner;

	public SelectionChangeHandler(GameScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onChange(Unit member) {
		// The member is selected before the controller becomes the active panel, so the panel
		// opens on that member.
		owner.unitController.select(member);
		LayoutFactory.getCachedPanel().setActivePanel(owner.unitController);
	}

}
