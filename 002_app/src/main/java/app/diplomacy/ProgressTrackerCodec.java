package app.diplomacy;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import engine.time.Stopwatch;

/**
 * Persists only the stopwatch; the tracker has no other state.
 */
public final class ProgressTrackerCodec extends AbstractSerializer<Invention.ProgressTracker> {

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, Invention.ProgressTracker object) {
        Stopwatch.serializer.write(out, object.getStopwatch());
    }

    @Override
    public Invention.ProgressTracker readObject(ControlAwareReader in, int version) {
        final Invention.ProgressTracker object = new Invention.ProgressTracker();
        // The stopwatch is read back exactly as stored, so a tracker saved without one keeps that
        // state.
        object.setStopwatch(Stopwatch.serializer.read(in));
        return object;
    }

}
