package app.cache.report;

/**
 * Passes the view's confirmed redo on to the handler set on the owning action.
 */
public class RedoTurnRelay implements RedoTurnAction.RedoTurnComponent.RedoTurnComponentListener
{
	public final RedoTurnAction owner;

	public RedoTurnRelay(RedoTurnAction owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		RedoTurnAction.getAction(owner).run();
	}
}
