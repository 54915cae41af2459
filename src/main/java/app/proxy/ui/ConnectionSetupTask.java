/*
 * Replaces the building screen's progress view with the setup result: a document panel, then a
 * link label for the first document, and a second link label when a second document exists. Spacer
 * containers separate the pieces. Clicks on the first link go to ProxyCommitLogger and clicks on
 * the second go to ProxyLogSink.
 */
package app.proxy.ui;

import app.render.task.DelayedWorker;
import app.richtext.RichDocument;
import app.ui.dialog2.DocumentPanel;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LinkLabel;

public class ConnectionSetupTask
	extends DelayedWorker
{
	public final ConnectionSetupScheduler scheduler;
	public final RichDocument firstDocument;
	public final RichDocument secondDocument;


	public ConnectionSetupTask( ConnectionSetupScheduler e, RichDocument a_, RichDocument a_0 )
	{
		super();
		this.scheduler = e;
		this.firstDocument = a_;
		this.secondDocument = a_0;
	}


	@Override
	public void onReady()
	{
		// Clearing first removes the "building..." label that ProxyBuildingPresenter.start added,
		// so the result replaces that label instead of following it.
		ProxyBuildingScreen.ProxyBuildingPresenter.getProgressView( this.scheduler.presenter ).removeAllChildren();
		ProxyBuildingScreen.ProxyBuildingPresenter.getProgressView( this.scheduler.presenter ).appendChild( DocumentPanel.create( new ProxyLayoutProvider( this ) ) );
		ProxyBuildingScreen.ProxyBuildingPresenter.getProgressView( this.scheduler.presenter ).appendChild( LayoutFactory.createContainerOf( 5 ) );
		LinkLabel m = new LinkLabel( this.firstDocument );
		m.setListener( new ProxyCommitLogger( this ) );
		ProxyBuildingScreen.ProxyBuildingPresenter.getProgressView( this.scheduler.presenter ).appendChild( LayoutFactory.createPaddedPanel( m, 8, 8, 0, 0 ) );
		// A null second document skips the larger spacer and the second link, so the view ends
		// with one link followed by a spacer.
		if( this.secondDocument != null )
		{
			m = new LinkLabel( this.secondDocument );
			m.setListener( new ProxyLogSink( this ) );
			ProxyBuildingScreen.ProxyBuildingPresenter.getProgressView( this.scheduler.presenter ).appendChild( LayoutFactory.createContainerOf( 35 ) );
			ProxyBuildingScreen.ProxyBuildingPresenter.getProgressView( this.scheduler.presenter ).appendChild( LayoutFactory.createPaddedPanel( m, 8, 8, 0, 0 ) );
		}
		ProxyBuildingScreen.ProxyBuildingPresenter.getProgressView( this.scheduler.presenter ).appendChild( LayoutFactory.createContainerOf( 5 ) );
	}
}
