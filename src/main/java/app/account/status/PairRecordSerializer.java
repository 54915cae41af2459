/*
 * Writes a PairRecord as its PairId followed by the first and second handles. It reads them back
 * in that same order and constructs the record from the id before setting either handle.
 */
package app.account.status;

import app.account.status.PairRecord.PairId;
import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PairRecordSerializer
extends AbstractSerializer<PairRecord> {
  @Override
  public void writeObject(TaggedDataWriter writer, PairRecord value) {
    PairId.serializer.writeValue(writer, PairRecord.getPairId(value));
    DateFormatter.SERIALIZER.writeValue(writer, PairRecord.getFirstHandle(value));
    DateFormatter.SERIALIZER.writeValue(writer, PairRecord.getSecondHandle(value));
  }

  @Override
  public PairRecord readObject(ControlAwareReader reader, int version) {
    PairRecord pairRecord
      = new PairRecord(PairId.serializer.readValue(reader));
    // Handle order must mirror writeObject: first before second.
    PairRecord.setFirstHandle(pairRecord, DateFormatter.SERIALIZER.readValue(reader));
    PairRecord.setSecondHandle(pairRecord, DateFormatter.SERIALIZER.readValue(reader));
    return pairRecord;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
