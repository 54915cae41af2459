/*
 * Listener for the second link of the setup screen; any link reported through onOtherLink is
 * passed to GameLauncher.handleLink as is.
 */
package app.proxy.ui;

import app.game.launch.GameLauncher;
import app.ui.menu2.LinkLabel;

public class ProxyLogSink
	extends LinkLabel.LinkListenerAdapter
{
	public final ConnectionSetupTask task;


	public ProxyLogSink( ConnectionSetupTask d )
	{
		super();
		this.task = d;
	}


	@Override
	public void onOtherLink( String s )
	{
		GameLauncher.getInstance().handleLink( s );
	}
}
