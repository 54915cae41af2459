/*
 * Factory registered under the building screen's wrapper key; each create call builds a new
 * ProxyBuildingPresenter on the given cache.
 */
package app.proxy.ui;

public class ProxyBuildingFactory
	extends ProxyBuildingScreen.ProxyBuildingType
{
	public final ProxyBuildingTypeKey type;
	@Override
	public ProxyBuildingScreen.ProxyBuildingBase create( app.ui.widget.wrapper.WrapperHost.WrapperCache eCache )
	{
		return new ProxyBuildingScreen.ProxyBuildingPresenter( eCache );
	}
	public ProxyBuildingFactory( ProxyBuildingTypeKey h )
	{
		super();
		this.type = h;
	}
}
