/*
 * Highlight toggle that rechecks the rename dialog's state on every clock tick and enables or
 * disables the dialog's rename button from it.
 */
package app.ui.dialog;

import app.feature.capture.Clock;
import app.ui.HighlightToggle;
import app.ui.state.ActivationState;

public class ValidatedButton extends HighlightToggle
{
	public final RenameSettlementDialog dialog;
	
	public ValidatedButton(RenameSettlementDialog dialog, CharSequence text, boolean bold)
	{
		super(text, bold);
		this.dialog = dialog;
	}
	
	@Override
	public void tick(Clock clock)
	{
		// The base tick runs first, so the activation set below is the last word for this tick.
		super.tick(clock);
		
		// An invalid dialog disables the rename button whatever the text field holds.
		if(RenameSettlementDialog.isValid(this.dialog))
		{
			// The button is enabled only for a non-null, non-empty field after the text has been
			// edited, so an untouched prefilled name cannot be submitted.
			if(RenameSettlementDialog.getNameField(this.dialog).getText() != null && RenameSettlementDialog.getNameField(this.dialog).getText().length() > 0 && RenameSettlementDialog.isRenamed(this.dialog))
			{
				RenameSettlementDialog.getRenameButton(this.dialog).setActivation(ActivationState.ENABLED);
			}
			else
			{
				RenameSettlementDialog.getRenameButton(this.dialog).setActivation(ActivationState.DISABLED);
			}
		}
		else
		{
			RenameSettlementDialog.getRenameButton(this.dialog).setActivation(ActivationState.DISABLED);
		}
	}
	
}
