package app.locale.time;

import app.clock.sync.DateFormatter;

/**
 * A point in time that is moved forward in place, such as a turn's deadline.
 */
public final class Formatter {

    public static final Factory FACTORY = new Factory();

    /** Builds a point in time from a date. */
    public static final class Factory {
        public Formatter create(final DateFormatter from) {
            return new Formatter(from.getTime());
        }
    }

    /** Unix time in milliseconds. */
    public long time;

    public Formatter(final long time) {
        this.time = time;
    }

    /** Moves this point forward by the given milliseconds. */
    public void add(final long millis) {
        time += millis;
    }

    public long getTime() {
        return time;
    }
}
