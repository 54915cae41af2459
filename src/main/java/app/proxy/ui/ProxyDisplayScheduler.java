/*
 * Waits out a delay for the loading screen, then reads the proxy configuration document from its
 * source and posts a ProxyDisplayTask to draw it.
 */
package app.proxy.ui;

import app.nav.AppContext;
import app.render.task.DelayedWorker;
import app.richtext.RichDocument;

public class ProxyDisplayScheduler
	extends DelayedWorker
{
	public final ProxyLoadingScreen.ProxyLoadingPresenter presenter;
	public final ProxyLoadingScreen.ProxyLoadingSource source;


	public ProxyDisplayScheduler( ProxyLoadingScreen.ProxyLoadingPresenter a, long j, ProxyLoadingScreen.ProxyLoadingSource d )
	{
		super( j );
		this.presenter = a;
		this.source = d;
	}


	@Override
	public void onReady()
	{
		// The document is built only once the delay has elapsed.
		RichDocument a = this.source.getProxyConfig();
		AppContext.getInstance().post( new ProxyDisplayTask( this, a ) );
	}
}
