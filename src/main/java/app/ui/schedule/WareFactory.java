/*
 * Factory for WareScreen.Content; create ignores its context and uses the constructor that falls
 * back to WrapperHost.defaultCache.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost;

public class WareFactory extends WareScreen.DetailFactory {

    public final ScreenType owner;

    public WareFactory(ScreenType type) {
        this.owner = type;

    }

    @Override
    public WareScreen.DetailBase create(WrapperHost.FormContext context) {
        return new WareScreen.Content(null);
    }

}
