/*
 * Codec for ConquerorVictory, which has no state: writing emits nothing and reading returns a
 * fresh instance.
 */
package app.game.ranking;

import app.game.save.World;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

public final class ConquerorSerializer extends NullableCodec<ConquerorVictory, World> {

	@Override
	public ConquerorVictory readValue(ControlAwareReader s, World game, int version) {
		return new ConquerorVictory();
	}

	@Override
	public int getFieldNumber() {
		return 1;
	}

	@Override
	public void writeValue(TaggedDataWriter s, World game, ConquerorVictory value) {
		/* Nothing */
	}

}
