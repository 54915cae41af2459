/*
 * Wrapper key for the building screen; each call hands back a new ProxyBuildingFactory bound to
 * this key.
 */
package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost;

public final class ProxyBuildingTypeKey
	extends WrapperHost.Wrapper.WrapperKey
{
	@Override
	public ProxyBuildingScreen.ProxyBuildingType createFactory()
	{
		return new ProxyBuildingFactory( this );
	}
}
