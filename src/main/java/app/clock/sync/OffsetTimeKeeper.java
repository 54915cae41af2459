/*
 * Reports time as the app's monotonic millisecond reading plus an offset fixed at construction.
 */
package app.clock.sync;

import app.nav.AppContext;

public final class OffsetTimeKeeper extends TimeKeeper {

    public final long offsetMillis;

    public OffsetTimeKeeper(long offsetMillis) {
        this.offsetMillis = offsetMillis;
    }

    @Override
    public long millis() {
        return AppContext.getInstance().monotonicMillis() + offsetMillis;
    }
}
