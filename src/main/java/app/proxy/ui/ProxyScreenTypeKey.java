/*
 * Wrapper key for the proxy banner; each call creates a new ProxyScreenTypeFactory bound to this
 * key.
 */
package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost;

public final class ProxyScreenTypeKey
	extends WrapperHost.Wrapper.WrapperKey
{
	@Override
	public ProxyScreen.ProxyScreenType createFactory()
	{
		return new ProxyScreenTypeFactory( this );
	}
}
