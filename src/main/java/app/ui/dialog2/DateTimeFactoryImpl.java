/*
 * Factory behind DateTimeType. Its create method builds a DateTimePanel through the no-argument
 * constructor, which uses WrapperHost.defaultCache rather than the cache passed in.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost.WrapperCache;

public class DateTimeFactoryImpl extends DateTimePicker.DateTimeFactory {

    public final DateTimeType type;

    public DateTimeFactoryImpl(DateTimeType type) {
        this.type = type;
    }

    @Override
    public DateTimePicker.DateTimeDelegate create(WrapperCache cache) {
        return new DateTimePicker.DateTimePanel();
    }
}
