/*
 * Click handler for the End Relation button. It hides CancelRelationDialog, then passes the
 * relation stored in it to onRelationChosen; that relation is null if none was set.
 */
package app.ui.dialog;

import app.ui.dialog.CancelRelationDialog.CancelRelationListener;
import app.ui.menu2.Button;

public class EndRelationAction extends Button.ClickAdapter
{
	public final CancelRelationDialog dialog_;
	public final CancelRelationListener listener_;

	public EndRelationAction(CancelRelationDialog dialog, CancelRelationListener listener)
	{
		dialog_ = dialog;
		listener_ = listener;
	}

	@Override
	public void onClick()
	{
		dialog_.hide();
		listener_.onRelationChosen(CancelRelationDialog.getRelation(dialog_));
	}
}
