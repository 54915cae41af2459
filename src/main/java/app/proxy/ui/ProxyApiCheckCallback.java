/*
 * Handles the answer of an API session check on the loading page. On success it asks every
 * provider for its status through one root loader and hands the collected results to
 * ProxyServerCheckCallback. On failure it goes straight to loadLinks with the fallback request.
 */
package app.proxy.ui;

import app.bootstrap.request.BootRequest;
import app.distribution.SessionState;
import app.loader2.Loader2;
import app.loader2.Loader2.ResultHolder;
import app.logging.Logs;
import app.network.managers.ManagerGroup;
import app.network.managers.NetworkContext;
import app.network.managers.Source;
import app.render.task.Callback;

public class ProxyApiCheckCallback
	extends Callback.ThreadSafeCallback<SessionState>
{
	public final LoadingServerPage.LoadingServerPageImpl page;
	public final ManagerGroup[] providers;
	public final NetworkContext settings;
	public final BootRequest fallback;
	@Override
	public void handleSuccess( SessionState session )
	{
		String serverName = session.getIoError().getDeviceId();
		Loader2.RootLoader collector = Loader2.RootLoader.createRoot();
		// Slot i receives the status of provider i, and ProxyServerCheckCallback reads the slots
		// in its done handler. Each provider must also be a Source, or the cast below throws.
		ResultHolder[] rooms = new ResultHolder[ this.providers.length ];
		for( int i = 0; i < this.providers.length; ++i )
		{
			rooms[ i ] = new ResultHolder<>();
			( (Source)this.providers[ i ] ).observeStatus( collector.toValueFuture( rooms[ i ] ) );
		}
		collector.attachCallDone( new ProxyServerCheckCallback( this, rooms, serverName ) );
	}
	@Override
	public void handleError( Exception e )
	{
		Logs.error( "Cannot connect to API server: we assume there is a separate one.", e );
		LoadingServerPage.LoadingServerPageImpl.loadLinks( this.page, this.settings, this.providers, this.fallback );
	}
	public ProxyApiCheckCallback( LoadingServerPage.LoadingServerPageImpl page, ManagerGroup[] providers, NetworkContext settings, BootRequest fallback )
	{
		super();
		this.page = page;
		this.providers = providers;
		this.settings = settings;
		this.fallback = fallback;
	}
}
