/*
 * Finishes the API check started by ProxyApiCheckCallback by deciding, when the root loader
 * reports done, whether the API server is one of the providers. If any provider reports the same
 * device id, links are loaded with no fallback request. Otherwise, or if collecting fails, the
 * fallback request is passed on.
 */
package app.proxy.ui;

import app.cache.Equality;
import app.distribution.SessionState;
import app.loader2.Loader2.ResultHolder;
import app.logging.Logs;
import app.render.task.Action;

public class ProxyServerCheckCallback
	extends Action.ThreadSafeAction
{
	public final ProxyApiCheckCallback callback;
	public final ResultHolder[] connectors;
	public final String serverName;
	@Override
	public void handleDone()
	{
		boolean b = false;
		for( int ww = 0; ww < this.connectors.length; ++ww )
		{
			SessionState r = (SessionState)this.connectors[ ww ].value;
			// For example, an API id "b" with providers reporting "a" and "b" matches at index 1,
			// so loadLinks gets null. Each slot must hold a SessionState, and the loop stops at
			// the first match.
			if( Equality.equal( this.serverName, r.getIoError().getDeviceId() ) )
			{
				b = true;
				break;
			}
		}
		if( b )
		{
			LoadingServerPage.LoadingServerPageImpl.loadLinks( this.callback.page, this.callback.settings, this.callback.providers, null );
		}
		else
		{
			LoadingServerPage.LoadingServerPageImpl.loadLinks( this.callback.page, this.callback.settings, this.callback.providers, this.callback.fallback );
		}
	}
	@Override
	public void handleError( Exception e )
	{
		Logs.error( "Cannot connect to ROTA-servers: we assume there is a separate one for the API.", e );
		LoadingServerPage.LoadingServerPageImpl.loadLinks( this.callback.page, this.callback.settings, this.callback.providers, this.callback.fallback );
	}
	public ProxyServerCheckCallback( ProxyApiCheckCallback la, ResultHolder[] connectors, String serverName )
	{
		super();
		this.callback = la;
		this.connectors = connectors;
		this.serverName = serverName;
	}
}
