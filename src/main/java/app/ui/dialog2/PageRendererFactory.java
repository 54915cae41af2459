/*
 * Slider peer factory used by EditorTypeFactory; each create returns a new Slider.SliderPeer for
 * the given cache with a null second argument.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class PageRendererFactory extends Slider.SliderPeerFactory
{
    public final EditorTypeFactory owner;
    
    public PageRendererFactory(EditorTypeFactory factory)
    {
        super();
        owner=factory;
    }
    
    @Override
    public Slider.SliderPeerBase create(WrapperHost.WrapperCache wpc)
    {
        return new Slider.SliderPeer(wpc,null);
    }
}
