/*
 * Button handler that hides the rename dialog and passes its settlement and the trimmed name from
 * the text field to the listener.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class SubmitNameAction extends Button.ClickAdapter
{
	public final RenameSettlementDialog                 dialog;
	public final RenameSettlementDialog.RenameSettlementListener listener;
	
	public SubmitNameAction(RenameSettlementDialog dialog, RenameSettlementDialog.RenameSettlementListener listener)
	{
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public void onClick()
	{
		this.dialog.hide();
		// The text is trimmed here, so surrounding spaces never reach onRename. The check in
		// ValidatedButton looks at the untrimmed text, so a name of only spaces arrives as an
		// empty string.
		this.listener.onRename(RenameSettlementDialog.getSettlement(this.dialog), RenameSettlementDialog.getNameField(this.dialog).getTextValue().trim());
	}
}
