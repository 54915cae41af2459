/*
 * Adapts a rename listener to the generic dialog listener by forwarding onAction to it unchanged.
 */
package app.ui.dialog;

public class ListenerAdapter implements ActionDialog.DialogListener
{
	public final RenameSettlementDialog.RenameSettlementListener listener;
	
	public ListenerAdapter(RenameSettlementDialog.RenameSettlementListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onAction()
	{
		this.listener.onAction();
	}
	
}
