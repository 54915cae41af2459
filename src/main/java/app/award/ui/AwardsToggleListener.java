/*
 * Keeps the detail presenter's title sticky while its button is pressed, and clears the sticky
 * state when a press is cancelled.
 */
package app.award.ui;

import app.ui.menu2.Button;

public class AwardsToggleListener
	implements Button.ClickListener
{
	
	public final AwardDetailPresenter.AwardDetailPresenterImpl owner;
	
	public AwardsToggleListener(AwardDetailPresenter.AwardDetailPresenterImpl owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onPressChanged(boolean pressed, boolean userInput)
	{
		owner.title.setSticky(pressed);
	}
	
	@Override
	public void onCancel()
	{
		owner.title.setSticky(false);
	}
	
}
