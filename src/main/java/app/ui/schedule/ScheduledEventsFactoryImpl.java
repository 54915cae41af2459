/*
 * Builds a new ScheduledEventsContent for each form context it is given. ScheduledEventsType
 * creates this factory and passes itself in as the type.
 */
package app.ui.schedule;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class ScheduledEventsFactoryImpl extends ScheduledEventsScreen.ScheduledEventsFactory {
    public final ScheduledEventsType type;

    public ScheduledEventsFactoryImpl(ScheduledEventsType type) {this.type = type;}

    @Override
    public ScheduledEventsScreen.ScheduledEventsScreenBase create(FormContext context) {
        return new ScheduledEventsScreen.ScheduledEventsContent(context);
    }
}
