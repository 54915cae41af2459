/*
 * Passes a sponsor screen result, an entry key and a location, on to the SponsorScreen's listener
 * unchanged; when no listener is set, the result is dropped.
 */
package app.ui.schedule;

import app.ui.schedule.SponsorScreen.SponsorScreenBase.SponsorCallback;
import app.cache.entry.EntryWrapper;
import app.game.model.Location;

public class ResultHandler implements SponsorCallback {

    private final SponsorScreen holder;

    public ResultHandler(SponsorScreen holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(EntryWrapper key, Location promotable) {
        if (SponsorScreen.getListener(holder) != null) {
            SponsorScreen.getListener(holder).onResult(key, promotable);
        }
    }

}
