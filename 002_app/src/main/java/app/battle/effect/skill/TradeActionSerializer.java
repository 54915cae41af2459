package app.battle.effect.skill;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

public final class TradeActionSerializer extends AbstractSerializer<TradeRequestAction> {

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void writeObject(TaggedDataWriter writer, TradeRequestAction action) {
		// Ids go through Count.SERIALIZER and amounts are written compact. readObject reads the
		// values in this same order: source before target.
		Count.SERIALIZER.write(writer, TradeRequestAction.sourceIdOf(action));
		Count.SERIALIZER.write(writer, TradeRequestAction.targetIdOf(action));
		writer.writeAltCompactInt(TradeRequestAction.sourceAmountOf(action));
		writer.writeAltCompactInt(TradeRequestAction.targetAmountOf(action));
	}

	@Override
	public TradeRequestAction readObject(ControlAwareReader reader, int i) {
		TradeRequestAction action = new TradeRequestAction(null);
		TradeRequestAction.setSourceId(action, Count.SERIALIZER.read(reader));
		TradeRequestAction.setTargetId(action, Count.SERIALIZER.read(reader));
		TradeRequestAction.setSourceAmount(action, reader.readCompactInt());
		TradeRequestAction.setTargetAmount(action, reader.readCompactInt());
		return action;
	}
}
