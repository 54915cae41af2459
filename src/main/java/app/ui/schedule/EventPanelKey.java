/*
 * Option type for the events view; each createFactory call returns a new EventPanelFactory bound
 * to this key.
 */
package app.ui.schedule;

import app.ui.schedule.EventsScreen.EventsTypeProvider;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class EventPanelKey extends OptionType {

    @Override
    public EventsTypeProvider createFactory() {
        return new EventPanelFactory(this);
    }

}
