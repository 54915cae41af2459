/*
 * Waits out a delay for the building screen, then reads the two proxy documents from its source
 * and posts a ConnectionSetupTask that draws them into the presenter's progress view.
 */
package app.proxy.ui;

import app.nav.AppContext;
import app.render.task.DelayedWorker;
import app.richtext.RichDocument;

public class ConnectionSetupScheduler
	extends DelayedWorker
{
	public final ProxyBuildingScreen.ProxyBuildingPresenter presenter;
	public final ProxyBuildingScreen.ProxyPairSource source;


	public ConnectionSetupScheduler( ProxyBuildingScreen.ProxyBuildingPresenter a, long j, ProxyBuildingScreen.ProxyPairSource d )
	{
		super( j );
		this.presenter = a;
		this.source = d;
	}


	@Override
	public void onReady()
	{
		// Both documents are read only once the delay has elapsed, not when the scheduler is
		// built.
		RichDocument a = this.source.getFirstProxy();
		RichDocument b = this.source.getSecondProxy();
		AppContext.getInstance().post( new ConnectionSetupTask( this, a, b ) );
	}
}
