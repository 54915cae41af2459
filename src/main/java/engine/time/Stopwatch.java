package engine.time;

import app.clock.sync.TimeKeeper;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import engine.core.lifecycle.Suspendable;

/**
 * Measures elapsed time on the process clock (TimeKeeper); suspended time is not counted.
 */
public final class Stopwatch implements Suspendable {

    public static final AbstractSerializer<Stopwatch> serializer = new StopwatchSerializer();

    /**
     * Time counted before the current run, in milliseconds.
     */
    public long elapsed;

    /**
     * Start of the current run, or -1 while suspended.
     */
    public long startedAt = -1L;

    public static Stopwatch started() {
        Stopwatch watch = new Stopwatch();
        watch.resume();
        return watch;
    }

    public boolean isRunning() {
        return startedAt >= 0L;
    }

    public long getElapsed() {
        return isRunning() ? elapsed + TimeKeeper.now() - startedAt : elapsed;
    }

    @Override
    public void suspend() {
        if (isRunning()) {
            elapsed += TimeKeeper.now() - startedAt;
            startedAt = -1L;
        }
    }

    @Override
    public void resume() {
        if (!isRunning()) {
            startedAt = TimeKeeper.now();
        }
    }

    /**
     * Sets the elapsed time back to zero; a running stopwatch keeps running from now.
     */
    public void reset() {
        elapsed = 0L;
        if (isRunning()) {
            startedAt = TimeKeeper.now();
        }
    }

    /**
     * Stores the elapsed time and whether it was running; a running stopwatch resumes when read.
     */
    public static final class StopwatchSerializer extends AbstractSerializer<Stopwatch> {

        @Override
        public int getVersion() {
            return 1;
        }

        @Override
        public void writeObject(TaggedDataWriter writer, Stopwatch object) {
            writer.writeLong(object.getElapsed());
            writer.writeBoolean(object.isRunning());
        }

        @Override
        public Stopwatch readObject(ControlAwareReader reader, int version) {
            Stopwatch watch = new Stopwatch();
            watch.elapsed = reader.readLong();
            if (reader.readBoolean()) {
                watch.resume();
            }
            return watch;
        }
    }
}
