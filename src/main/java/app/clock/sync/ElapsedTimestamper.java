package app.clock.sync;

import app.nav.AppContext;

public final class ElapsedTimestamper extends MonotonicTimestamper.BaseTimestamper {

    public final long startMillis = AppContext.getInstance().currentTimeMillis();
    public final long startNanos = AppContext.getInstance().monotonicNanos();

    public ElapsedTimestamper(long counterLimit, long stepMicros) {
        super(counterLimit, stepMicros);
    }

    @Override
    public synchronized void advance(Timestamp stamp) {

        long elapsedNanos = AppContext.getInstance().monotonicNanos() - startNanos;

        // Clamped at zero so a stamp never falls before the start point.
        if (elapsedNanos < 0) {
            elapsedNanos = 0;
        }

        // The seconds field holds epoch millis, as Uid's readers take it (toDate, the temp file
        // expiry), and micros the elapsed nanos within that millisecond.
        stamp.seconds = startMillis + (elapsedNanos / 1000000);
        stamp.micros = elapsedNanos % 1000000;
        stamp.counter = 0;
    }
}
