/*
 * Wrapper key for the editor; each call creates a new ProxyEditorFactoryImpl bound to this key.
 */
package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost;

public final class ProxyEditorTypeKey
	extends WrapperHost.Wrapper.WrapperKey
{
	@Override
	public ProxyEditorScreen.ProxyEditorType createFactory()
	{
		return new ProxyEditorFactoryImpl( this );
	}
}
