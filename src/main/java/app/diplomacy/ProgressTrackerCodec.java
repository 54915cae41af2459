/*
 * Writes a ProgressTracker's stopwatch and then its picture, and reads them back in that order.
 */
package app.diplomacy;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import engine.time.Stopwatch;

/**
 * Persists the stopwatch and, from version 2, the picture.
 */
public final class ProgressTrackerCodec extends AbstractSerializer<Invention.ProgressTracker> {

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public void writeObject(TaggedDataWriter out, Invention.ProgressTracker object) {
        // The stopwatch comes first in every version, so readObject reads it unconditionally.
        Stopwatch.serializer.write(out, object.getStopwatch());
        out.writeAltCompactInt(2);
        app.film.Picture.FACTORY.write(out, object.picture);
        out.writeAltCompactInt(1);
    }

    @Override
    public Invention.ProgressTracker readObject(ControlAwareReader in, int version) {
        final Invention.ProgressTracker object = new Invention.ProgressTracker();
        object.setStopwatch(Stopwatch.serializer.read(in));
        // Version 1 data has no picture, so the field stays null.
        if (version >= 2) object.picture = app.film.Picture.FACTORY.read(in);
        return object;
    }

}
