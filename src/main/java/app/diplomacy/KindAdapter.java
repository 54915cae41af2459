/*
 * Stores a HolderRef enum constant as its ordinal int and looks it up again on read.
 */
package app.diplomacy;

import app.diplomacy.SetupSource.HolderRef;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class KindAdapter
extends AbstractSerializer<HolderRef> {

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, HolderRef source) {
      writer.writeInt(source.ordinal());
   }

   @Override
   public HolderRef readObject(ControlAwareReader reader, int version) {
      final int ordinal = reader.readInt();
      // An ordinal at or past the number of constants gives null; with three constants, a stored 3
      // reads as null. Reordering the constants changes what saved ordinals mean.
      return (ordinal < HolderRef.values().length) ? HolderRef.values()[ordinal] : null;
   }

}
