/*
 * Stores a Power constant as its ordinal in one byte and restores it by indexing Power.getValues()
 * with that byte, so writes and reads agree only while getValues() lists the constants in ordinal
 * order.
 */
package app.model.codec;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class ModeCodec extends AbstractSerializer<MoveUnit.Stats.Power> {
   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public void writeObject(TaggedDataWriter out, MoveUnit.Stats.Power value) {
      out.writeByte((byte) value.ordinal());
   }

   @Override
   public MoveUnit.Stats.Power readObject(ControlAwareReader in, int version) {
      return MoveUnit.Stats.Power.getValues()[in.readByte()];
   }
}
