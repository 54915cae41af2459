/*
 * Writes a Recruitment as five components in a fixed order: clock state, page index, history,
 * score board and timeline, each through that type's own serializer. readObject reads them back in
 * the same order into a new Recruitment. The version is 1, and readObject does not branch on it.
 */
package app.battle.effect.skill;

import app.clock.history.History;
import app.clock.history.PageIndex;
import app.clock.history.ScoreBoard;
import app.clock.history.Timeline;
import app.clock.timing.ClockState;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class AttackActionSerializer extends AbstractSerializer<Recruitment> {
	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void writeObject(TaggedDataWriter writer, Recruitment tile) {
		ClockState.SERIALIZER.write(writer, Recruitment.tileOf(tile));
		PageIndex.CODEC.write(writer, Recruitment.buildingOf(tile));
		History.SERIALIZER.write(writer, Recruitment.productionOf(tile));

		ScoreBoard.SERIALIZER.write(writer, Recruitment.resourceOf(tile));
		Timeline.CODEC.write(writer, Recruitment.effectsOf(tile));
	}

	@Override
	public Recruitment readObject(ControlAwareReader reader, int version) {
		// Built through the serializer-only constructor with null; the static setters then fill
		// each field in write order.
		Recruitment tile = new Recruitment(null);
		Recruitment.setTile(tile, ClockState.SERIALIZER.read(reader));
		Recruitment.setBuilding(tile, PageIndex.CODEC.read(reader));
		Recruitment.setProduction(tile, History.SERIALIZER.read(reader));

		Recruitment.setResource(tile, ScoreBoard.SERIALIZER.read(reader));
		Recruitment.setEffects(tile, Timeline.CODEC.read(reader));

		return tile;
	}
}
