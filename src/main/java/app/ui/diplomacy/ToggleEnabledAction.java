/*
 * Dropdown callback that, on each selection, enables the controller's toggle when its settings
 * report enabled and disables it otherwise.
 */
package app.ui.diplomacy;

import app.ui.menu2.Dropdown;
import app.ui.state.ActivationState;

public class ToggleEnabledAction implements Dropdown.Callback {
	
	public final TaxController owner;


	public ToggleEnabledAction(TaxController taxController) {
		this.owner = taxController;
	}

	
	@Override
	public void onSelect() {
		TaxController.getToggle(owner).setState(TaxController.getSettings(owner).isEnabled() ? ActivationState.ENABLED : ActivationState.DISABLED);
	}
	
	
}
