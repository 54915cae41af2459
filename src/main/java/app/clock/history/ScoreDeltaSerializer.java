package app.clock.history;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import store.inventory.Purchase2;

/**
 * Writes a ScoreDelta as its PurchaseId, written through PurchaseId.SERIALIZER, followed by its
 * amount as a long, and reads the pair back in that order.
 */
public final class ScoreDeltaSerializer extends AbstractSerializer<ScoreBoard.ScoreDelta> {
	@Override
	public void writeObject(TaggedDataWriter writer, ScoreBoard.ScoreDelta scoreDelta) {
		Purchase2.PurchaseId.SERIALIZER.writeValue(writer, ScoreBoard.ScoreDelta.getKind(scoreDelta));
		writer.writeLong(ScoreBoard.ScoreDelta.getAmount(scoreDelta));
	}

	@Override
	public ScoreBoard.ScoreDelta readObject(ControlAwareReader reader, int version) {
		// Left-to-right argument evaluation reads the id before the long, matching the write
		// order.
		return new ScoreBoard.ScoreDelta(Purchase2.PurchaseId.SERIALIZER.readValue(reader), reader.readLong());
	}

	public int getVersion() {
		return 1;
	}
}
