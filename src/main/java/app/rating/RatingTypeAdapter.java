/*
 * Serializes a Rating as its star value in one int and reads it back by looking that int up among
 * the ratings, so an int matching no rating reads as null.
 */
package app.rating;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Adapter for rating serialization.
 *
 */
public final class RatingTypeAdapter extends AbstractSerializer<Rating> {
	@Override public void writeObject(TaggedDataWriter writer, Rating object) {
		writer.writeInt(Rating.extractValue(object));
	}

	@Override public Rating readObject(ControlAwareReader reader, int version) {
		return Rating.fromValue(reader.readInt());
	}

	public int getVersion() {
		return 1;
	}
}
