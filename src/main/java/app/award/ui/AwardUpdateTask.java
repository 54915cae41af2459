/*
 * Click handler for the screen's add-award button; each click asks AwardDispatch for awards of the
 * screen's current context, and AwardItemCallback appends each result to the controller.
 */
package app.award.ui;

import app.ui.dialog2.MenuButton;

public class AwardUpdateTask
	implements MenuButton.ClickListener
{
	
	public final AwardsScreen.AwardsScreenImpl screen;
	
	public AwardUpdateTask(AwardsScreen.AwardsScreenImpl screen)
	{
		this.screen = screen;
	}
	
	@Override
	public void onClick()
	{
		AwardDispatch.requestAwards(new AwardItemCallback(this), screen.award);
	}
	
}
