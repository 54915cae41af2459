/*
 * Editor callback that stores the chosen proxy in the session held by its ProxyCommitListener.
 */
package app.proxy.ui;

import app.proxy.ui.ProxyEditorScreen.ProxyEditorCallback;
import app.proxy.ui.ProxyScreen.ProxyScreenPresenter;

public class ProxyApplyListener implements ProxyEditorCallback
{
    public final ProxyCommitListener owner;

    public ProxyApplyListener(ProxyCommitListener t1)
    {
        owner=t1;
    }

    @Override
    public void onProxyChosen(net.elrara.Proxy2 k1)
    {
        owner.session.setProxy(k1);

        // If the choice equals the proxy the commit listener was built with, the presenter's view
        // child is cleared.
        if (owner.proxy.equals(k1))
            ProxyScreenPresenter.getView(owner.owner).setChild(null);
    }

    @Override
    public void onClosed()
    {
    }
}
