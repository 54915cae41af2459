/*
 * Saves a Holder as just its HolderRef through HolderRef.codec. On reading it builds a fresh
 * Holder with only that reference set; the World context is not used either way.
 */
package app.diplomacy;

import app.diplomacy.SetupSource.Holder;
import app.diplomacy.SetupSource.HolderRef;
import app.game.save.World;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

public final class PartAdapter
extends NullableCodec<Holder, World> {

   @Override
   public int getFieldNumber() {
      return 1;
   }

   @Override
   public void writeValue(TaggedDataWriter writer, World context, Holder value) {
      HolderRef.codec.writeValue(writer, Holder.getRef(value));
   }

   @Override
   public Holder readValue(ControlAwareReader reader, World context, int fieldNumber) {
      final Holder value = new Holder();
      Holder.setRef(value, HolderRef.codec.readValue(reader));
      return value;
   }

}
