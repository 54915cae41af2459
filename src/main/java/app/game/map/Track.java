/*
 * A named track whose id is its ValueSupplier value and the only basis of equality and hashing,
 * plus an integer range. Its nested Melody adapts a Tune to the music-source interface: reference
 * counting and byte clearing go to the tune, and loading wraps the caller's callback in
 * MusicLoadCallback for fallback on error.
 */
package app.game.map;

import app.feature.trigger.Triggered;
import app.film.Tune;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueSupplier;
import app.phone.util.PhoneNumberFacade;
import app.refcount.RefCounted;
import app.render.task.Callback;
import app.glyph.error.RuntimeWrapperException;
import audio.music.background.Music2;
import audio.music.background.MusicSource;

public final class Track implements ValueSupplier {

    private Count id;
    private String name;
    private int minValue, maxValue;

    public Track() {
    }

    @Override
    public boolean equals(Object o) {
        // A track whose id is still null throws NullPointerException here and in hashCode, so an
        // id must be assigned before comparing or hashing.
        return o != null && o instanceof Track && id.equals(((Track) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public Count getValue() {
        return id;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String s) {
        name = s;
    }

    public void setMinValue(int i) {
        minValue = i;
    }

    public void setMaxValue(int i) {
        maxValue = i;
    }

    @Override
    public String toString() {
        return PhoneNumberFacade.normalize(name);
    }

    public static final AbstractSerializer<Track> serializer = new TrackSerializer();

    public static final class Melody extends MusicSource.DefaultMusicSource implements RefCounted {
        @Override
        public void retain() {
            sound.retain();
        }

        @Override
        public void release() {
            sound.release();
        }

        public void clearBytes() {
            sound.clearBytes();
        }

        /**
         * @return the {@link Tune} of this melody.
         */
        public Tune getSound() {
            return sound;
        }

        /**
         * @param newSound the {@link Tune} to play for this melody.
         */
        public void setSound(Tune newSound) {
            sound = newSound;
        }

        private Tune sound;

        @Override
        public String toString() {
            return "Melody (" + sound + ")";
        }

        public static Melody create() {
            Melody mel = new Melody();

            // The new melody has no tune; retain, release, clearBytes and loadWith all dereference
            // it, so setSound must come first.
            mel.setSound((Tune) null);

            return mel;
        }

        @Override
        public void loadWith(Callback<Music2> callback, Triggered triggered) {
            sound.load(new MusicLoadCallback(this, callback));
        }

        public final static AbstractSerializer<Melody> serializer = new MusicSerializer();
    }

    public static Track create(String s_) {
        return create(s_, null);
    }

    public static Track create(String s_, Count id_) {
        Track track = new Track();
        // Passing null leaves the id unset, so a track from create(String) can still receive an id
        // later.
        track.assignId(id_);
        track.setName(s_);
        // These defaults match the ones TrackSerializer gives version-1 data.
        track.setMinValue(-10000);
        track.setMaxValue(10000);
        return track;
    }

    public void assignId(Count id_) {
        // An id can be set only once; a null assignment leaves it open for a later call.
        if (id != null)
            throw new RuntimeWrapperException("ID already set.");
        else
            id = id_;
    }
}
