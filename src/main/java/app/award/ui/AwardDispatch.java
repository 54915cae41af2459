package app.award.ui;

import app.achievements.Achievement;
import app.game.context.GameContext;
import app.render.task.Action;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

/**
 * The root award editor's server calls, through the context's page cache: a new award (a key of
 * type AWARD from the page service), and saving an edited award.
 */
public final class AwardDispatch
{
	
	private AwardDispatch()
	{
	}
	
	/**
	 * Receives the awards a request delivers.
	 */
	public interface Listener
	{
		void onItem(Achievement item);
	}
	
	/**
	 * Asks the page service for a new award key; the listener gets a new, empty award under it.
	 */
	public static void requestAwards(Listener listener, GameContext context)
	{
		context.getSession().getPageCache().fetchSummary(new KeyCallback(listener), Achievement.AchievementType.AWARD);
	}
	
	/**
	 * Stores the award; the listener gets it back once the page service has taken it.
	 */
	public static void dispatch(Listener listener, GameContext context, Achievement award)
	{
		context.getSession().getPageCache().putPage(new PutAction(listener, award), award);
	}
	
	public static class KeyCallback
		extends Callback.ThreadSafeCallback<Achievement.AchievementKey>
	{
		
		public final Listener listener;
		
		public KeyCallback(Listener listener)
		{
			this.listener = listener;
		}
		
		@Override
		public void handleSuccess(Achievement.AchievementKey key)
		{
			listener.onItem(new Achievement(key));
		}
		
		@Override
		public void handleError(Exception error)
		{
			Dialogs.showError(error);
		}
		
	}
	
	public static class PutAction
		extends Action.ThreadSafeAction
	{
		
		public final Listener listener;
		public final Achievement award;
		
		public PutAction(Listener listener, Achievement award)
		{
			this.listener = listener;
			this.award = award;
		}
		
		@Override
		public void handleDone()
		{
			listener.onItem(award);
		}
		
		@Override
		public void handleError(Exception error)
		{
			Dialogs.showError(error);
		}
		
	}
	
}
