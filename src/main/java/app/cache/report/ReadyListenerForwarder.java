/*
 * Listener that runs the redo-turn action's current listener when fired, and does nothing while
 * that listener is null.
 */
package app.cache.report;

public class ReadyListenerForwarder implements RedoTurnAction.RedoTurnComponent.RedoTurnComponentListener
{
	public final RedoTurnAction owner;

	public ReadyListenerForwarder(RedoTurnAction action)
	{
		owner = action;
	}

	@Override
	public void run()
	{
		if (RedoTurnAction.getAction(owner) != null)
			RedoTurnAction.getAction(owner).run();
	}
}
