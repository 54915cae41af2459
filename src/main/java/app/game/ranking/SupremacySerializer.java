/*
 * Codec for SupremacyGoal2 with no stored state: writeValue emits nothing and readValue returns a
 * new instance.
 */
package app.game.ranking;

import app.game.save.World;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

public final class SupremacySerializer extends NullableCodec<SupremacyGoal2, World> {

	@Override
	public SupremacyGoal2 readValue(ControlAwareReader s, World game, int version) {
		return new SupremacyGoal2();
	}

	@Override
	public int getFieldNumber() {
		return 1;
	}

	@Override
	public void writeValue(TaggedDataWriter s, World game, SupremacyGoal2 value) {
		/* Nothing */
	}

}
