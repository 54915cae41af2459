/*
 * Wrapper key whose factory builds keyboard panels through ListRendererFactory.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public final class ListRendererType extends WrapperHost.Wrapper.WrapperKey {

    public ListRendererType() {

    }

    @Override
    public KeyboardWidget.KeyboardTypeProvider createFactory() {
        return new ListRendererFactory(this);
    }
}
