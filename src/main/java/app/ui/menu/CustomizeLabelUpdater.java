/*
 * On confirm, rewrites the owning button's text from its assignment's eligible count: with 3
 * eligible it is two spaces, the normalized label, then "... (3)".
 */
package app.ui.menu;

import app.phone.util.PhoneNumberFacade;
import app.actions.NationsDialog;

/**
 * Callback for NationsDialog to update its parent text button
 */
public class CustomizeLabelUpdater implements NationsDialog.NationsConfirmListener {

	public final CustomizeButton customizeButton;

	public CustomizeLabelUpdater(final CustomizeButton customizeButton) {
		this.customizeButton = customizeButton;
	}

	@Override
	public void onConfirm() {
		this.customizeButton.button.setText("  " + PhoneNumberFacade.normalize("Customize[i18n]: Customize")+"... (" + this.customizeButton.assignment.countEligible() + ")");
	}
}
