package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

/**
 * Creates the slider peer for the editor key. The route holder is passed as null.
 */
public class PageRendererFactory extends SliderPanel.SliderPeerFactory
{
    public final EditorTypeFactory owner;
    
    public PageRendererFactory(EditorTypeFactory factory)
    {
        super();
        owner=factory;
    }
    
    @Override
    public SliderPanel.SliderPeerBase create(WrapperHost.WrapperCache wpc)
    {
        return new SliderPanel.SliderPeer(wpc,null);
    }
}
