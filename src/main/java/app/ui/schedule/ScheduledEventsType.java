package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Each create call returns a new factory that holds this type.
 */
public final class ScheduledEventsType extends OptionType {

    @Override
    public ScheduledEventsScreen.ScheduledEventsFactory createFactory() {
        return new ScheduledEventsFactoryImpl(this);
    }
}
