/*
 * Round-trips a CandidateSelection as a boolean followed by a Count. Both are read back, in that
 * same order, into a fresh instance built through its marker constructor, and the reported version
 * is 1.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class IndexedLocationSerializer extends AbstractSerializer<CandidateSelection> {
   @Override
   public void writeObject(TaggedDataWriter writer, CandidateSelection selection) {
      writer.writeBoolean(CandidateSelection.readSelected(selection));
      Count.SERIALIZER.writeValue(writer, CandidateSelection.readLocation(selection));
   }

   @Override
   public CandidateSelection readObject(ControlAwareReader reader, int ver) {
      CandidateSelection selection = new CandidateSelection(null);
      CandidateSelection.writeSelected(selection, reader.readBoolean());
      CandidateSelection.writeLocation(selection, Count.SERIALIZER.readValue(reader));
      return selection;
   }

   @Override
   public int getVersion() {
      // readObject ignores the ver argument, so every payload is read with the same field layout.
      return 1;
   }
}
