/*
 * Encodes a SaveHistory as two length-prefixed sequences, first its events and then its snapshots,
 * with each element passed along with the World state to its element type's SERIALIZER. readValue
 * mirrors writeValue exactly, so both methods must keep the same order of counts and elements.
 */
package app.game.ranking;

import app.game.save.World;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

import java.util.ArrayList;

public final class GameStateSerializer extends NullableCodec<SaveHistory, World> {

	@Override
	public void writeValue(TaggedDataWriter e, World state, SaveHistory value) {
		e.writeInt(SaveHistory.getEvents(value).size());
		for (int i = 0; i < SaveHistory.getEvents(value).size(); i++) {
			SaveEvent.SERIALIZER.writeOptionalField(e, state, SaveHistory.getEvents(value).get(i));
		}
		e.writeInt(SaveHistory.getSnapshots(value).size());
		for (int i = 0; i < SaveHistory.getSnapshots(value).size(); i++) {
			Snapshot.SERIALIZER.writeOptionalField(e, state, SaveHistory.getSnapshots(value).get(i));
		}
	}

	@Override
	public SaveHistory readValue(ControlAwareReader d, World state, int version) {
		SaveHistory result = new SaveHistory();
		int count = d.readInt();
		// Fresh lists replace whatever a new SaveHistory holds, so the result contains exactly the
		// decoded elements.
		SaveHistory.setEvents(result, new ArrayList<SaveEvent>());
		for (int i = 0; i < count; i++) {
			SaveEvent event = SaveEvent.SERIALIZER.readOptionalField(d, state);
			SaveHistory.getEvents(result).add(event);
		}
		// The second count belongs to the snapshots and is only in position once all events have
		// been consumed.
		count = d.readInt();
		SaveHistory.setSnapshots(result, new ArrayList<Snapshot>());
		for (int i = 0; i < count; i++) {
			Snapshot snapshot = Snapshot.SERIALIZER.readOptionalField(d, state);
			SaveHistory.getSnapshots(result).add(snapshot);
		}
		return result;
	}

	@Override
	public int getFieldNumber() {
		return 1;
	}
}
