package app.model.codec;

import app.loader2.NullableCodec;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.game.save.World;
import game.map.hex.Size;

public final class ItemCodec extends NullableCodec<ComponentOutput, World> {
   @Override
   public int getFieldNumber() {
      return 1;
   }

   @Override
   public void writeValue(TaggedDataWriter out, World context, ComponentOutput value) {
      // Enhancement is written before count; readValue must keep this order.
      Size.SERIALIZER.writeValue(out, value.getEnhancementLevel());
      out.writeInt(value.getCount());
   }

   @Override
   public ComponentOutput readValue(ControlAwareReader in, World context, int version) {
      ComponentOutput value = new ComponentOutput();
      value.setEnhancement(Size.SERIALIZER.readValue(in));
      value.setCount(in.readInt());
      return value;
   }
}
