/*
 * Writes the shared ChatMessage fields and then the profile through Picture.FACTORY, and reads
 * them back in that order into a new ProfileMessage; on both sides the profile must follow the
 * shared fields.
 */
package app.chat.entry;

import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ProfileMessageCodec extends AbstractSerializer<ProfileMessage> {

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, ProfileMessage obj) {
      ChatMessage.fieldCodec.writeField(writer, obj);
      Picture.FACTORY.writeValue(writer, ProfileMessage.peekProfile(obj));
   }

   @Override
   public ProfileMessage readObject(ControlAwareReader reader, int ver) {
      ProfileMessage message = new ProfileMessage();
      ChatMessage.fieldCodec.readField(reader, message);
      ProfileMessage.assignProfile(message, Picture.FACTORY.readValue(reader));
      return message;
   }
}
