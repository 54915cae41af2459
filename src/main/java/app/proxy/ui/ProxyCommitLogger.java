/*
 * Link listener that passes the text of any other link to GameLauncher.LinkHandler.handleLink.
 */
package app.proxy.ui;

import app.game.launch.GameLauncher;
import app.ui.menu2.LinkLabel.LinkListenerAdapter;

public class ProxyCommitLogger extends LinkListenerAdapter
{
    public final ConnectionSetupTask owner;

    public ProxyCommitLogger(ConnectionSetupTask t1)
    {
        owner=t1;
    }

    @Override
    public void onOtherLink(String s0)
    {
        GameLauncher.LinkHandler.handleLink(s0);
    }
}
