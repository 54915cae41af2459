/*
 * Writes a TradeRequestAction as two ids through Count.SERIALIZER.writeValue, followed by its
 * requires-check and auto-apply flags as booleans. readObject reads the same four values back in
 * that order into a new TradeRequestAction via its static setters. The version is 1, and
 * readObject ignores its version argument.
 */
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
		// Ids go through Count.SERIALIZER, then the two flags. readObject reads the values in this
		// same order: the request record before the unit.
		Count.SERIALIZER.writeValue(writer, TradeRequestAction.getOfferRef(action));
		Count.SERIALIZER.writeValue(writer, TradeRequestAction.getPlayerRef(action));
		writer.writeBoolean(TradeRequestAction.isRequiresCheck(action));
		writer.writeBoolean(TradeRequestAction.isAutoApply(action));
	}

	@Override
	public TradeRequestAction readObject(ControlAwareReader reader, int i) {
		TradeRequestAction action = new TradeRequestAction();
		TradeRequestAction.setOfferRef(action, Count.SERIALIZER.readValue(reader));
		TradeRequestAction.setPlayerRef(action, Count.SERIALIZER.readValue(reader));
		TradeRequestAction.setRequiresCheck(action, reader.readBoolean());
		TradeRequestAction.setAutoApply(action, reader.readBoolean());
		return action;
	}
}
