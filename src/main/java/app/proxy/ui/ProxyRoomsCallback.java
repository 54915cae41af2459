/*
 * Repeating state for the loading page's room list. Each repeat starts a new PlayStarter request
 * through the proxy manager of the stored network context and reports to the callback it is
 * handed.
 */
package app.proxy.ui;

import app.lobby.roomstate.PlayStarter;
import app.lobby.roomstate.RoomState;
import app.network.managers.NetworkContext;
import app.render.task.Callback;
import app.render.task.RepeatingCallback;

public class ProxyRoomsCallback
	extends RepeatingCallback.CancellableRepeatState<RoomState>
{
	public final LoadingServerPage.LoadingServerPageImpl presenter;
	public final NetworkContext settings;
	@Override
	public void repeat( final Callback<RoomState> callback )
	{
		PlayStarter.start( callback, this.settings.getProxyManager() );
	}
	public ProxyRoomsCallback( LoadingServerPage.LoadingServerPageImpl a, NetworkContext k )
	{
		super();
		this.presenter = a;
		this.settings = k;
	}
}
