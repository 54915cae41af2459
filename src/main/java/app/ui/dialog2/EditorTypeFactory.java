/*
 * Wrapper key whose factory builds slider peers through PageRendererFactory, passing itself as
 * owner.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public final class EditorTypeFactory extends WrapperHost.Wrapper.WrapperKey
{
    @Override
    public Slider.SliderPeerFactory createFactory()
    {
        return new PageRendererFactory(this);
    }
}
