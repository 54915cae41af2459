/*
 * Key type for range-bar peers; it hands out a RangeBarProvider bound to itself.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public final class RangeBarType extends WrapperHost.Wrapper.WrapperKey {

    @Override
    public RangeBar.RangeBarFactory createFactory() {
        return new RangeBarProvider(this);
    }
}
