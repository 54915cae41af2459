/*
 * Writes a Profile under layout version 2: the key, three strings, count, active flag, flags byte
 * and Stats, then the ally percent. Reading takes the same fields in order and reads the percent
 * only when the stored version is at least 2.
 */
package app.diplomacy;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class ProfileAdapter
extends AbstractSerializer<Profile> {

   @Override
   public int getVersion() {
      // Raising this marks a new layout; readObject branches on the version it is given so it can
      // still load older data.
      return 2;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, Profile source) {
      Count.codec.writeValue(writer, Profile.getKey(source));
      writer.writeString(Profile.getName(source));
      writer.writeString(Profile.getTitle(source));
      writer.writeString(Profile.getRef(source));
      writer.writeInt(Profile.getCount(source));
      writer.writeBoolean(Profile.isActive(source));
      writer.writeByte(Profile.getFlags(source));
      Stats.serializer.writeValue(writer, Profile.getMeta(source));
      // The ally percent follows from version 2 on.
      writer.writeAltCompactInt(2);
      writer.writeInt(source.getPercent());
   }

   @Override
   public Profile readObject(ControlAwareReader reader, int version) {
      final Profile value = new Profile();
      Profile.setKey(value, Count.codec.readValue(reader));
      Profile.setName(value, reader.readString());
      Profile.setTitle(value, reader.readString());
      Profile.setRef(value, reader.readString());
      Profile.setCount(value, reader.readInt());
      Profile.setActive(value, reader.readBoolean());
      Profile.setFlags(value, reader.readByte());
      Profile.setMeta(value, Stats.serializer.readValue(reader));
      // A profile from before version 2 passes on no ally bonus.
      if (version >= 2) {
         // Set directly because percent is package-private and has no static setter.
         value.percent = reader.readInt();
      }
      return value;
   }

}
