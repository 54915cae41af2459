/*
 * Factory that builds a KeyboardWidget.KeyboardPanel from the cache it is given, with null as the
 * second argument.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class ListRendererFactory extends KeyboardWidget.KeyboardTypeProvider {

    /**
     * Kept for reference only; create does not read it.
     */
    public final ListRendererType type;

    public ListRendererFactory(ListRendererType type) {
        this.type = type;
    }

    @Override
    public KeyboardWidget.KeyboardWidgetBase create(WrapperHost.WrapperCache cache) {
        return new KeyboardWidget.KeyboardPanel(cache, null);
    }
}
