/*
 * Click handler for the cancel button of CancelRelationDialog. It hides the dialog, then calls the
 * listener's onAction without passing any relation.
 */
package app.ui.dialog;

import app.ui.dialog.CancelRelationDialog.CancelRelationListener;
import app.ui.menu2.Button;

public class CancelRelationAction extends Button.ClickAdapter
{
	public final CancelRelationDialog dialog_;
	public final CancelRelationListener listener_;

	public CancelRelationAction(CancelRelationDialog dialog, CancelRelationListener listener)
	{
		dialog_ = dialog;
		listener_ = listener;
	}

	@Override
	public void onClick()
	{
		dialog_.hide();
		listener_.onAction();
	}
}
