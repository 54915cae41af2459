/*
 * Writes an Item as key, name, title, size and Stats, and reads them back in the same order into a
 * new Item.
 */
package app.diplomacy;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ItemAdapter
extends AbstractSerializer<Item> {

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, Item source) {
      Count.codec.writeValue(writer, Item.getKey(source));
      writer.writeString(Item.getName(source));
      writer.writeString(Item.getTitle(source));
      writer.writeInt(Item.getSize(source));
      Stats.serializer.writeValue(writer, Item.getMeta(source));
   }

   @Override
   public Item readObject(ControlAwareReader reader, int version) {
      final Item value = new Item();
      Item.setKey(value, Count.codec.readValue(reader));
      Item.setName(value, reader.readString());
      Item.setTitle(value, reader.readString());
      Item.setSize(value, reader.readInt());
      Item.setMeta(value, Stats.serializer.readValue(reader));
      return value;
   }

}
