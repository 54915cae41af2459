/*
 * Factory returned by ProxyEditorTypeKey; each create call builds a new ProxyEditorPresenter on
 * the cache it is given.
 */
package app.proxy.ui;

import app.ui.widget.wrapper.WrapperHost;

public class ProxyEditorFactoryImpl
	extends ProxyEditorScreen.ProxyEditorType
{
	public final ProxyEditorTypeKey type;
	@Override
	public ProxyEditorScreen.ProxyEditorFactory create( final WrapperHost.WrapperCache eCache )
	{
		return new ProxyEditorScreen.ProxyEditorPresenter( eCache );
	}
	public ProxyEditorFactoryImpl( ProxyEditorTypeKey ja )
	{
		super();
		this.type = ja;
	}
}
