/*
 * Writes the shared ChatMessage fields followed by the place through Tune.SERIALIZER, and reads
 * them back in the same order into a new PlaceMessage; the two methods must keep that order in
 * step.
 */
package app.chat.entry;

import app.film.Tune;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PlaceMessageCodec extends AbstractSerializer<PlaceMessage> {

   @Override
   public int getVersion() {
      return 1;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, PlaceMessage obj) {
      ChatMessage.fieldCodec.writeField(writer, obj);
      Tune.SERIALIZER.writeValue(writer, PlaceMessage.peekPlace(obj));
   }

   @Override
   public PlaceMessage readObject(ControlAwareReader reader, int ver) {
      PlaceMessage message = new PlaceMessage();
      ChatMessage.fieldCodec.readField(reader, message);
      PlaceMessage.assignPlace(message, Tune.SERIALIZER.readValue(reader));
      return message;
   }
}
