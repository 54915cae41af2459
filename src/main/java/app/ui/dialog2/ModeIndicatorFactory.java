/*
 * Factory that the ModeIndicatorType key creates. It keeps that key and builds a new
 * ModeIndicatorImpl bound to the given cache on each create call.
 */
package app.ui.dialog2;

import app.ui.dialog2.ModeIndicator.ModeIndicatorBase;
import app.ui.dialog2.ModeIndicator.ModeIndicatorImpl;
import app.ui.dialog2.ModeIndicator.ModeIndicatorTypeBase;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class ModeIndicatorFactory extends ModeIndicatorTypeBase {
    public final ModeIndicatorType type;

    public ModeIndicatorFactory(ModeIndicatorType type) {
        this.type = type;
    }

    @Override
    public ModeIndicatorBase create(WrapperCache cache) {
        return new ModeIndicatorImpl(cache);
    }
}
