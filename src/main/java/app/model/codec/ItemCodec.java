/*
 * Writes and reads a ComponentOutput. Its enhancement level and count are kept in every version,
 * the full, frozen and source-ranked flags from version 2, and the text key from version 3. Older
 * data leaves the later fields as a new ComponentOutput has them.
 */
package app.model.codec;

import app.loader2.NullableCodec;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.game.save.World;
import game.map.hex.Size;

public final class ItemCodec extends NullableCodec<ComponentOutput, World> {
   /**
    * 3 is the highest version readValue tells apart.
    */
   @Override
   public int getFieldNumber() {
      return 3;
   }

   @Override
   public void writeValue(TaggedDataWriter out, World context, ComponentOutput value) {
      Size.SERIALIZER.writeValue(out, value.getEnhancementLevel());
      out.writeInt(value.getCount());
      // The full and frozen flags and the source's rank appear from version 2 on.
      out.writeAltCompactInt(2);
      out.writeBoolean(value.full);
      out.writeBoolean(value.frozen);
      // The rank belongs to the source object, so reading it writes into value.getSource() rather
      // than into the output itself.
      out.writeBoolean(value.getSource().ranked);
      out.writeAltCompactInt(3);
      out.writeString(value.getText().key);
      out.writeAltCompactInt(1);
   }

   @Override
   public ComponentOutput readValue(ControlAwareReader in, World context, int version) {
      ComponentOutput value = new ComponentOutput();
      ComponentOutput.setEnhancement(value, Size.SERIALIZER.readValue(in));
      ComponentOutput.setCount(value, in.readInt());
      // Data from before version 2 leaves them off.
      if (version >= 2) {
         value.full = in.readBoolean();
         value.frozen = in.readBoolean();
         value.getSource().ranked = in.readBoolean();
      }
      if (version >= 3) value.getText().key = in.readString();
      return value;
   }
}
