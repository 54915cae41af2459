/*
 * Serializes a Level as a single int, format version 1.
 */
package app.id;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LevelAdapter extends AbstractSerializer<Level> {

	@Override
	public void writeObject(TaggedDataWriter w, Level l) {
		w.writeInt(Level.levelValue(l));
	}

	@Override
	public Level readObject(ControlAwareReader r, int version) {
		// Level.of returns the cached instance for 0 to 10, otherwise a new Level.
		return Level.of(r.readInt());
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
