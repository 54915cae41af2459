/*
 * Saves a DefenseVictory's defender list as a count followed by each Count value, and reads it
 * back in the same order. It accesses the list only through DefenseVictory's static getter and
 * setter.
 */
package app.game.ranking;

import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

import java.util.ArrayList;

public final class TerritoryListSerializer extends NullableCodec<DefenseVictory, World> {

	@Override
	public void writeValue(TaggedDataWriter s, World game, DefenseVictory value) {
		// The size is written first so readValue knows how many Count values follow.
		s.writeInt(DefenseVictory.getDefenders(value).size());
		for (int i = 0; i < DefenseVictory.getDefenders(value).size(); ++i) {
			Count.CODEC.writeValue(s, (Count) DefenseVictory.getDefenders(value).get(i));
		}
	}

	@Override
	public DefenseVictory readValue(ControlAwareReader s, World game, int version) {
		DefenseVictory value = new DefenseVictory();
		int size = s.readInt();
		// The list is pre-sized to the stored count and then filled in stored order, which keeps
		// each defender's index unchanged after loading.
		DefenseVictory.setDefenders(value, new ArrayList<Count>(size));
		for (int i = 0; i < size; ++i) {
			DefenseVictory.getDefenders(value).add(Count.CODEC.readValue(s));
		}
		return value;
	}

	@Override
	public int getFieldNumber() {
		return 1;
	}

}
