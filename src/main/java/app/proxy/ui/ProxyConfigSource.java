/*
 * Default loading-screen source; each call builds a new document with ApiDocBuilder.
 */
package app.proxy.ui;

import app.api.docs.ApiDocBuilder;
import app.richtext.RichDocument;

public final class ProxyConfigSource
	implements ProxyLoadingScreen.ProxyLoadingSource
{
	@Override
	public RichDocument getProxyConfig()
	{
		return ApiDocBuilder.createDocument();
	}
}
