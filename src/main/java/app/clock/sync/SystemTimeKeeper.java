/*
 * Reports the app's current wall-clock milliseconds with no offset.
 */
package app.clock.sync;

import app.nav.AppContext;

public final class SystemTimeKeeper extends TimeKeeper {

    @Override
    public long millis() {
        return AppContext.getInstance().currentTimeMillis();
    }
}
