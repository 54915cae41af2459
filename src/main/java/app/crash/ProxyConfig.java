package app.crash;

import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import net.elrara.Proxy2;

/**
 * Replaces the JVM-wide default ProxySelector and keeps the original so it can be put back.
 */
public final class ProxyConfig
{
	//
	// Members.
	//
	
	public static ProxySelector defaultSelector;
	public static boolean initialized = false;


	//
	// Methods.
	//
	
	public static void restoreDefaultSelector()
	{
		Logs.info("Proxy: setting default.");
		
		// Does nothing before a capture, so it never installs a null selector that was never read.
		if (initialized)
		{
			try
			{
				// set default
				ProxySelector.setDefault(defaultSelector);
			}
		    catch (Exception exception)
		    {
		    		Logs.error("Could not set init-proxy selector.", exception);
		    }
		}
	}
	
	public static void captureDefaultSelector()
	{
		// Only the first call captures, so later calls cannot save one of this class's own
		// selectors as the default.
		if (!initialized)
		{
			try
			{
				// capture default
				defaultSelector = ProxySelector.getDefault();
			}
		    catch (Exception exception)
		    {
		    		Logs.error("Could not get init-proxy selector.", exception);
		    }
			
			// mark as initialized now
			initialized = true;
		}
	}
	
	
	/**
	 * Captures the original if needed and puts it back as the default selector.
	 */
	public static void enableAutoDetect()
	{
		// make sure, we captured the default
		captureDefaultSelector();
		
		// show we're enabling it
		Logs.info("Proxy: setting auto-detect proxy.");
		
		// put the captured default back
		restoreDefaultSelector();
	}
	
	public static void useNoProxy()
	{
		// set proxy
		setProxy(Proxy2.NONE);
	}
	
	public static void setProxy(Proxy2 proxy)
	{		
		// make sure, we captured the default
		captureDefaultSelector();
		
		
		// setup custom proxy
	    try
	    {
		    // This is a reference comparison with the NONE constant.
		    if (proxy == Proxy2.NONE)
		    {
		    		// disable proxy
		    		Logs.info("Proxy: setting no proxy (disabled).");
		    		
		    		// make proxy inactive
		    	    List no = new ArrayList(1);
		    	    no.add(java.net.Proxy.NO_PROXY);
		    	    
		    	    // set no-proxy (direct connection)
		    	    ProxySelector.setDefault(new NoProxySelector(no));
		    }
		    else
		    {
		    		// setup proxy as specified
		    		Logs.info("Proxy: setting custom proxy.");
		    		
		    		// create proxy list with a single proxy
		    	    List list = new ArrayList(1);
		    	    
				    // proxy type conversion
				    java.net.Proxy.Type proxyType;
				    switch(proxy.getType())
				    {
				        case SOCK:
				        {
				        		proxyType = java.net.Proxy.Type.SOCKS;
				        }
				        break;
				        
				        case HTTP:
				        {
				        		proxyType = java.net.Proxy.Type.HTTP;	
				        }
				        break;
				        
				        default:
				        {
				        		// Unknown types throw here, are caught below and logged, and leave
				        		// the current selector in place.
				        		throw new RuntimeWrapperException("Proxy type not defined: " + proxy.getType());
				        }
				    }
				    
				    // add proxy
			        Proxy entry = new Proxy(proxyType, new InetSocketAddress(proxy.getHost(), proxy.getPort()));
				    list.add(entry);
				    
				    // set proxy
				    ProxySelector.setDefault(new CustomProxySelector(list));
		    }
	    }
	    catch (Exception exception)
	    {
	    		Logs.error("Could not set custom proxy.", exception);
	    }
	}
}
