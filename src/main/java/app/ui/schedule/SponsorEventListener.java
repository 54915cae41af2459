/*
 * Handles a sponsor result from the scheduled events screen. It closes the Scheduled Events button
 * component, turns the entry and location into a URL with Location.toUrl, and opens it through the
 * app context.
 */
package app.ui.schedule;

import app.cache.entry.EntryWrapper;
import app.game.model.Location;
import app.nav.AppContext;
import app.ui.container.Component;

public class SponsorEventListener implements SponsorScreen.SponsorListener {
    public final ScheduledEventsScreen.ScheduledEventsContent content;

    public SponsorEventListener(ScheduledEventsScreen.ScheduledEventsContent content) {
        this.content = content;
    }

    @Override
    public void onResult(EntryWrapper wrapper, Location location) {
        ((Component) ScheduledEventsScreen.ScheduledEventsContent.getButton(content)).close();
        String url = Location.toUrl(wrapper, location);
        AppContext.getInstance().open(url);
    }
}
