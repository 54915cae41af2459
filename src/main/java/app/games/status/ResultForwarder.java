/*
 * Adapts an events-screen change listener to a SetupListener by passing each changed
 * SheetSpecOption straight to onResult.
 */
package app.games.status;

import app.event.plan.SheetSpecOption;
import app.ui.schedule.EventsScreen;

public final class ResultForwarder implements EventsScreen.EventsChangeListener {
    public final SetupBuilder.SetupListener listener;

    public ResultForwarder(SetupBuilder.SetupListener setupListener) {
        this.listener = setupListener;
    }

    @Override
    public void onChange(SheetSpecOption option) {
        this.listener.onResult(option);
    }
}
