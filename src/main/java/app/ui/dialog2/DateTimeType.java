/*
 * Cache key for date pickers; each createFactory call returns a new DateTimeFactoryImpl bound to
 * this key.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

public final class DateTimeType extends WrapperKey {

    @Override
    public DateTimePicker.DateTimeFactory createFactory() {
        return new DateTimeFactoryImpl(this);
    }
}
