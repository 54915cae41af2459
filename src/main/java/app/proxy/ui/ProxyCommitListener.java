/*
 * Link listener that opens the proxy editor for any other link, passing the session's current
 * proxy and the stored proxy. The editor's result comes back through a ProxyApplyListener bound to
 * this object, which reads these three fields.
 */
package app.proxy.ui;

import app.map.download.ViewSettings;
import app.proxy.ui.ProxyScreen.ProxyScreenPresenter;
import app.ui.menu2.LinkLabel.LinkListenerAdapter;

public class ProxyCommitListener extends LinkListenerAdapter
{
    public final ProxyScreenPresenter owner;
    public final ViewSettings session;
    public final net.elrara.Proxy2 proxy;

    public ProxyCommitListener(ProxyScreenPresenter t1,ViewSettings t2,net.elrara.Proxy2 k3)
    {
        owner=t1;
        session=t2;
        proxy=k3;
    }

    @Override
    public void onOtherLink(String s0)
    {
        app.proxy.ui.ProxyEditorScreen.show(new ProxyApplyListener(this),
            session.getProxy(),proxy);
    }
}
