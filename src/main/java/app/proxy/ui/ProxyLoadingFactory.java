/*
 * Factory registered under the loading screen's LoadingPageType key; each create call builds a new
 * ProxyLoadingPresenter on the given cache.
 */
package app.proxy.ui;

public class ProxyLoadingFactory
	extends ProxyLoadingScreen.ProxyLoadingType
{
	public final LoadingPageType type;
	@Override
	public ProxyLoadingScreen.ProxyLoadingBase create( app.ui.widget.wrapper.WrapperHost.WrapperCache eCache )
	{
		return new ProxyLoadingScreen.ProxyLoadingPresenter( eCache );
	}
	public ProxyLoadingFactory( LoadingPageType o )
	{
		super();
		this.type = o;
	}
}
