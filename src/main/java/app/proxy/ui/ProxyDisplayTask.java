/*
 * Replaces the loading screen's progress view with the configuration document. It adds a document
 * panel, a spacer, a padded link label over the same document, and a closing spacer.
 */
package app.proxy.ui;

import app.render.task.DelayedWorker;
import app.richtext.RichDocument;
import app.ui.dialog2.DocumentPanel;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LinkLabel;

public class ProxyDisplayTask
	extends DelayedWorker
{
	public final ProxyDisplayScheduler scheduler;
	public final RichDocument source;


	public ProxyDisplayTask( ProxyDisplayScheduler l, RichDocument a_ )
	{
		super();
		this.scheduler = l;
		this.source = a_;
	}


	@Override
	public void onReady()
	{
		// Clearing first drops the "building..." label that ProxyLoadingPresenter.start added.
		ProxyLoadingScreen.ProxyLoadingPresenter.getProgressView( this.scheduler.presenter ).removeAllChildren();
		ProxyLoadingScreen.ProxyLoadingPresenter.getProgressView( this.scheduler.presenter ).appendChild( DocumentPanel.create( new ProxyConfigAdapter( this ) ) );
		ProxyLoadingScreen.ProxyLoadingPresenter.getProgressView( this.scheduler.presenter ).appendChild( LayoutFactory.createContainerOf( 5 ) );
		// Unlike the links in ConnectionSetupTask, this link label gets no listener of its own.
		ProxyLoadingScreen.ProxyLoadingPresenter.getProgressView( this.scheduler.presenter ).appendChild( LayoutFactory.createPaddedPanel( new LinkLabel( this.source ), 8, 8, 0, 0 ) );
		ProxyLoadingScreen.ProxyLoadingPresenter.getProgressView( this.scheduler.presenter ).appendChild( LayoutFactory.createContainerOf( 5 ) );
	}
}
