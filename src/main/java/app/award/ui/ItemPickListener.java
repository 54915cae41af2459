package app.award.ui;

import app.achievements.Achievement;

/**
 * Shows a saved award in the row it was edited in.
 */
public class ItemPickListener
	implements AwardDispatch.Listener
{
	
	public final AwardTask owner;
	
	public ItemPickListener(AwardTask owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onItem(Achievement item)
	{
		owner.request.setAchievement(item);
	}
	
}
