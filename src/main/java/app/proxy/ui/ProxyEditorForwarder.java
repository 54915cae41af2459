/*
 * Bridges the presenter's Listener to the screen's ProxyEditorCallback. The callback is read at
 * each event and skipped while null, since the screen installs this forwarder before anyone calls
 * setListener.
 */
package app.proxy.ui;

import net.elrara.Proxy2;

public class ProxyEditorForwarder
	implements ProxyEditorScreen.ProxyEditorFactory.Listener
{
	public final ProxyEditorScreen screen;


	public ProxyEditorForwarder( ProxyEditorScreen ha )
	{
		this.screen = ha;
	}


	@Override
	public void onProxySelected( Proxy2 k )
	{
		if( ProxyEditorScreen.getListener( this.screen ) != null )
		{
			ProxyEditorScreen.getListener( this.screen ).onProxyChosen( k );
		}
	}


	@Override
	public void onDone()
	{
		if( ProxyEditorScreen.getListener( this.screen ) != null )
		{
			ProxyEditorScreen.getListener( this.screen ).onClosed();
		}
	}
}
