/*
 * Keyboard panel factory: each create builds a new KeyboardPanelContent for the given cache,
 * passing null as the route holder; the key it receives is only stored.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class KeyboardPanelFactoryImpl extends KeyboardPanel.KeyboardPanelFactory
{
    public final PopupMenuKey factory;
    
    public KeyboardPanelFactoryImpl(PopupMenuKey type)
    {
        factory=type;
    }
    
    @Override
    public KeyboardPanel.KeyboardPanelBase create(WrapperHost.WrapperCache wpc)
    {
        return new KeyboardPanel.KeyboardPanelContent(wpc,null);
    }
}
