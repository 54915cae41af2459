/*
 * Proxy selector that hands back one fixed list for every URI. ProxyConfig.useNoProxy installs it
 * with only Proxy.NO_PROXY, so connections go direct. Failed connections are logged only when the
 * app runs in debug mode.
 */
package app.crash;

import app.logging.Logs;
import app.nav.AppContext;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector
{
	//
	// Members.
	//
	
	public final List proxies;
	
	
	//
	// Constructor.
	//
	
	public NoProxySelector(List proxies)
	{
		this.proxies = proxies;
	}
	
	
	//
	// Inherited methods.
	//
	
	@Override
	public void connectFailed(URI uri, SocketAddress socketAddress, IOException exception) 
	{
	    if (AppContext.current().isDebug())
	    {
	    		Logs.error("No-Proxy Error for \"" + uri + "\".", exception);
	    }
	}

	@Override
	public List<Proxy> select(URI uri ) 
	{
		return proxies;
	} 
}
