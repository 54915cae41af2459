/*
 * Click handler that fires tutorial trigger 101 and reports the panel's active nation to
 * onNationHidden. It then clears the TileActionPanel through triggerClearWithNotice, so the nation
 * is read before the clear.
 */
package app.ui.dialog;

import app.tutorial.TutorialFactory;
import app.game.config.TutorialScenario;
import app.ui.dialog.TileActionPanel.TileActionListener;
import app.ui.menu2.Button;

public class RelationAcceptAction extends Button.ClickAdapter
{
	public final TileActionPanel owner_;
	public final TileActionListener listener_;

	public RelationAcceptAction(TileActionPanel owner, TileActionListener listener)
	{
		owner_ = owner;
		listener_ = listener;
	}

	@Override
	public void onClick()
	{
		TutorialFactory.dispatch(TutorialScenario.tutorialTrigger101);
		listener_.onNationHidden(owner_.getActiveNation());
		TileActionPanel.triggerClearWithNotice(owner_);
	}
}
