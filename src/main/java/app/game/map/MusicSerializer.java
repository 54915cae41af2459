/*
 * Saves a Track.Melody as nothing but its Tune, written by the Tune serializer; reading ignores
 * the version number.
 */
package app.game.map;

import app.film.Tune;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MusicSerializer extends AbstractSerializer<Track.Melody> {

    @Override
    public void writeObject(TaggedDataWriter w_, Track.Melody m_) {
        Tune.SERIALIZER.writeValue(w_, m_.getSound());
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public Track.Melody readObject(ControlAwareReader r_, int version) {
        // Each read builds a new melody around the decoded tune.
        Track.Melody m2_ = new Track.Melody();
        m2_.setSound(Tune.SERIALIZER.readValue(r_));
        return m2_;
    }
}
