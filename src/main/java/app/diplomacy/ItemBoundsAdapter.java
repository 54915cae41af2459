/*
 * Serializes Item.ItemBounds as its start and end Pictures through Picture.FACTORY, followed by
 * the from and to ints, and reads them back in that order.
 */
package app.diplomacy;

import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ItemBoundsAdapter
extends AbstractSerializer<Item.ItemBounds> {

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, Item.ItemBounds source) {
      Picture.FACTORY.writeValue(writer, Item.ItemBounds.getStart(source));
      Picture.FACTORY.writeValue(writer, Item.ItemBounds.getEnd(source));
      writer.writeInt(Item.ItemBounds.getFrom(source));
      writer.writeInt(Item.ItemBounds.getTo(source));
   }

   @Override
   public Item.ItemBounds readObject(ControlAwareReader reader, int version) {
      // Built with the constructor rather than ItemBounds.create; every field is then set from the
      // stream. The version argument is not checked.
      final Item.ItemBounds value = new Item.ItemBounds();
      Item.ItemBounds.setStart(value, Picture.FACTORY.readValue(reader));
      Item.ItemBounds.setEnd(value, Picture.FACTORY.readValue(reader));
      Item.ItemBounds.setFrom(value, reader.readInt());
      Item.ItemBounds.setTo(value, reader.readInt());
      return value;
   }

}
