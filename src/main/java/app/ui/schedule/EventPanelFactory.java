/*
 * Supplies the EventsBase instance for the events option type: create builds a fresh EventsView on
 * every call, and the constructor keeps the EventPanelKey that made this factory.
 */
package app.ui.schedule;

import app.ui.schedule.EventsScreen.EventsView;
import app.ui.schedule.EventsScreen.EventsBase;
import app.ui.schedule.EventsScreen.EventsTypeProvider;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class EventPanelFactory extends EventsTypeProvider {

    private final EventPanelKey type;

    public EventPanelFactory(EventPanelKey type) {
        this.type = type;
    }

    @Override
    public EventsBase create(FormContext context) {
        return new EventsView(null);
    }

}
