package app.diplomacy;

import app.loader2.Serializer;
import app.io.buffer.DataReader;
import app.io.buffer.DataWriter;
import engine.time.Stopwatch;

/**
 * Persists only the stopwatch; the tracker has no other state.
 */
public final class ProgressTrackerCodec extends Serializer<Invention.ProgressTracker> {

    @Override
    public int version() {
        return 1;
    }

    @Override
    public void writeObject(DataWriter out, Invention.ProgressTracker object) {
        Stopwatch.serializer.write(out, object.getStopwatch());
    }

    @Override
    public Invention.ProgressTracker readObject(DataReader in, int version) {
        final Invention.ProgressTracker object = new Invention.ProgressTracker();
        // The stopwatch is read back exactly as stored, so a tracker saved without one keeps that
        // state.
        object.setStopwatch(Stopwatch.serializer.read(in));
        return object;
    }

}
