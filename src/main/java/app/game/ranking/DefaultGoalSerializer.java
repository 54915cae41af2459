/*
 * Serializes a ShareVictory as an empty field: writeValue writes nothing, and readValue ignores
 * the reader, world and version and returns a new ShareVictory, under field number 1.
 */
package app.game.ranking;

import app.game.save.World;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

public final class DefaultGoalSerializer extends NullableCodec<ShareVictory, World> {

	@Override
	public ShareVictory readValue(ControlAwareReader data, World source,
			int version) {
		
		return new ShareVictory();
	}
	
	@Override
	public int getFieldNumber() {
		return 1;
	}

	@Override
	public void writeValue(TaggedDataWriter data, World source,
			ShareVictory value) {
		// Empty
		
	}

}
