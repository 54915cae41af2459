/*
 * Produces timestamps that never go backwards. A subclass's advance writes a raw seconds, micros
 * and counter reading into a caller-owned Timestamp. fill then clamps that reading against the
 * last stamp handed out, rounds micros up to a multiple of stepMicros, and carries a full counter
 * into the next step. The last* fields are the state shared between calls, and fill runs under the
 * instance lock so they update together.
 */
package app.clock.sync;

public interface MonotonicTimestamper {

    void fill(Timestamp stamp);

    abstract class BaseTimestamper implements MonotonicTimestamper {

        /**
         * Long.MIN_VALUE makes the first reading compare as later than any earlier stamp, so it
         * passes through unclamped.
         */
        public long lastSeconds = Long.MIN_VALUE;
        public long lastMicros;
        public long lastCounter;

        public long counterLimit;
        public long stepMicros;

        public BaseTimestamper(long counterLimit, long stepMicros) {
            this.counterLimit = counterLimit;
            this.stepMicros = stepMicros;
        }

        // Never hands out a stamp earlier than the previous one; micros are rounded up to the step size
        @Override
        public final synchronized void fill(Timestamp stamp) {

            advance(stamp);

            // A reading from an earlier second reuses the last second and micros with the counter
            // bumped, so it sorts just after the previous stamp.
            if (stamp.seconds < lastSeconds) {

                stamp.seconds = lastSeconds;
                stamp.micros = lastMicros;
                stamp.counter = lastCounter + 1;

            } else if (stamp.seconds == lastSeconds) {

                if (stamp.micros < lastMicros) {

                    stamp.micros = lastMicros;
                    stamp.counter = lastCounter + 1;

                } else if (stamp.micros == lastMicros) {

                    if (stamp.counter <= lastCounter) {
                        stamp.counter = lastCounter + 1;
                    }
                }
            }

            // Rounds up to the step: with stepMicros 10 and micros 999995, micros goes to 1000005
            // and then 1000000, which carries to seconds plus one with micros 0; the counter
            // resets because the micros changed.
            if (stamp.micros % stepMicros != 0) {

                stamp.micros += stepMicros;
                stamp.micros -= stamp.micros % stepMicros;

                if (stamp.micros > 999999) {
                    stamp.seconds += stamp.micros / 1000000L;
                    stamp.micros = stamp.micros % 1000000L;
                }

                stamp.counter = 0;
            }

            // A counter at or past the limit moves the stamp to the next step and restarts the
            // counter at zero.
            if (stamp.counter >= counterLimit) {

                stamp.micros += stepMicros;

                if (stamp.micros > 999999) {
                    stamp.seconds += stamp.micros / 1000000L;
                    stamp.micros = stamp.micros % 1000000L;
                }

                stamp.counter = 0;
            }

            // These are recorded after rounding, so the next call compares against the stamp
            // actually returned.
            lastSeconds = stamp.seconds;
            lastMicros = stamp.micros;
            lastCounter = stamp.counter;
        }

        public abstract void advance(Timestamp stamp);
    }

    final class Timestamp {
        public long seconds;
        public long micros;
        public long counter;
    }
}
