/*
 * Factory created by ProxyScreenTypeKey. create builds a new ProxyScreenPresenter, which sets
 * itself up on the default cache rather than the one passed in.
 */
package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost;

public class ProxyScreenTypeFactory
	extends ProxyScreen.ProxyScreenType
{
	public final ProxyScreenTypeKey typeKey;


	public ProxyScreenTypeFactory( ProxyScreenTypeKey da )
	{
		super();
		this.typeKey = da;
	}


	@Override
	public ProxyScreen.ProxyScreenBase create( WrapperHost.WrapperCache eCache )
	{
		return new ProxyScreen.ProxyScreenPresenter();
	}
}
