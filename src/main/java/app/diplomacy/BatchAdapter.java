/*
 * Saves a Batch in two stages. writeValue stores only the key, and writeContent stores the head's
 * key, the part count and each part's position value. Reading follows the same split: readValue
 * makes a Batch with just its key, and mergeValue then resolves head and parts through the World.
 * The World must therefore already hold those items and units.
 */
package app.diplomacy;

import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NestedCodec;
import java.util.ArrayList;

public final class BatchAdapter
extends NestedCodec<Batch, World> {

   @Override
   public int getFieldNumber() {
      return 1;
   }

   @Override
   public void writeValue(TaggedDataWriter writer, World context, Batch source) {
      Count.codec.writeValue(writer, Batch.getKey(source));
   }

   @Override
   public void writeContent(TaggedDataWriter writer, World context, Batch source) {
      Count.codec.writeValue(writer, Batch.getHead(source).getValue());
      // The count goes first so mergeValue knows how many ids to read; for three parts it writes
      // 3, then three ids.
      writer.writeInt(Batch.getParts(source).size());
      for (int index = 0; index < Batch.getParts(source).size(); ++ index) {
         Count.codec.writeValue(writer, Batch.getParts(source).get(index).getPositionValue());
      }
   }

   @Override
   public Batch readValue(ControlAwareReader reader, World context, int fieldNumber) {
      Batch value = new Batch();
      Batch.setKey(value, Count.codec.readValue(reader));
      return value;
   }

   @Override
   public void mergeValue(ControlAwareReader reader, World context, Batch value, int fieldNumber) {
      Batch.setHead(value, context.getAgreement(Count.codec.readValue(reader)));
      final int size = reader.readInt();
      // Replaces any existing list with one sized to the saved count.
      Batch.setParts(value, new ArrayList<Unit>(size));
      for (int index = 0; index < size; ++ index) {
         Batch.getParts(value).add(context.getUnitFor(Count.codec.readValue(reader)));
      }
   }

}
