/*
 * Receives each achievement delivered for an add-award request and appends it as a new row to the
 * owning screen's controller.
 */
package app.award.ui;

import app.achievements.Achievement;

public class AwardItemCallback
	implements AwardDispatch.Listener
{
	
	public final AwardUpdateTask owner;
	
	public AwardItemCallback(AwardUpdateTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onItem(Achievement item)
	{
		owner.screen.controller.loadItem(item);
	}
	
}
