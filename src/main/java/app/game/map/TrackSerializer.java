/*
 * Writes a Track as its id, name and range, and reads it back into a new track, filling the range
 * in when older data lacks it.
 */
package app.game.map;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TrackSerializer extends AbstractSerializer<Track> {
    @Override
    public void writeObject(TaggedDataWriter w_, Track item) {
        Count.serializer.writeValue(w_, item.getValue());
        w_.writeString(item.getName());
        w_.writeAltCompactInt(2);
        w_.writeInt(item.getMinValue());
        w_.writeInt(item.getMaxValue());
        w_.writeAltCompactInt(1);
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public Track readObject(ControlAwareReader r, int version_) {
        Track track = new Track();

        track.assignId(Count.serializer.readValue(r));
        track.setName(r.readString());

        // Version-1 data has no range, so it gets the same bounds as Track.create: min -10000, max
        // 10000.
        if (version_ >= 2) {
            track.setMinValue(r.readInt());
            track.setMaxValue(r.readInt());
        } else {
            track.setMinValue(-10000);
            track.setMaxValue(10000);
        }

        return track;
    }
}
