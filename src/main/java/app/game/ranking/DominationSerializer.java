/*
 * Codec for DominationVictory, which carries no state: nothing is written, and reading creates a
 * new instance.
 */
package app.game.ranking;

import app.game.save.World;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

public final class DominationSerializer extends NullableCodec<DominationVictory, World> {

	@Override
	public DominationVictory readValue(ControlAwareReader s, World game, int version) {
		return new DominationVictory();
	}

	@Override
	public int getFieldNumber() {
		return 1;
	}

	@Override
	public void writeValue(TaggedDataWriter s, World game, DominationVictory value) {
		/* Nothing */
	}

}
