/*
 * Serializes a Profile.ProfileHandle as its single Picture through Picture.FACTORY and builds a
 * new handle around the picture read back; the version argument is not consulted.
 */
package app.diplomacy;

import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ProfileKeyAdapter
extends AbstractSerializer<Profile.ProfileHandle> {

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, Profile.ProfileHandle source) {
      Picture.FACTORY.writeValue(writer, Profile.ProfileHandle.getSpan(source));
   }

   @Override
   public Profile.ProfileHandle readObject(ControlAwareReader reader, int version) {
      final Profile.ProfileHandle value = new Profile.ProfileHandle();
      Profile.ProfileHandle.setSpan(value, Picture.FACTORY.readValue(reader));
      return value;
   }

}
