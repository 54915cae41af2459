/*
 * Edit handler that marks the rename dialog as renamed whenever its text editor reports an action.
 */
package app.ui.dialog;

import app.ui.menu2.TextEditor;

public class ClearAction extends TextEditor.EditAdapter
{
	public final RenameSettlementDialog   owner;
	
	public ClearAction(RenameSettlementDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onAction()
	{
		RenameSettlementDialog.setRenamed(this.owner, true);
	}
}
