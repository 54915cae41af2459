/*
 * Key for the mode indicator delegate. Each createFactory call returns a new ModeIndicatorFactory
 * that holds this key.
 */
package app.ui.dialog2;

import app.ui.dialog2.ModeIndicator.ModeIndicatorTypeBase;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class ModeIndicatorType extends WrapperKey {
    @Override
    public ModeIndicatorTypeBase createFactory() {
        return new ModeIndicatorFactory(this);
    }
}
