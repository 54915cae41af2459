/*
 * Button handler that hides the research dialog and reports a plain action to the listener without
 * changing any game state.
 */
package app.ui.dialog;

import app.ui.menu2.Button;

public class ConfirmBackAction extends Button.ClickAdapter
{
	public final AbortResearchDialog dialog;
	public final AbortResearchDialog.AbortResearchListener listener;
	
	public ConfirmBackAction(AbortResearchDialog dialog, AbortResearchDialog.AbortResearchListener listener)
	{
		this.dialog = dialog;
		this.listener = listener;
	}
	
	@Override
	public void onClick()
	{
		this.dialog.hide();
		this.listener.onAction();
	}
}
