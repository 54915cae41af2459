/*
 * Serializes any ChatEntry by writing its getKind tag as one byte and then handing off to the
 * serializer of the subclass that the tag belongs to. Reading picks the serializer from the tag it
 * reads back. Tags 16, 17, 32, 33, 34, 48 and 49 map to message classes, and tag 0 maps to the
 * shared VoidEntry. Adding a kind needs a case in both methods.
 */
package app.chat.entry;

import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.logging.Logs;

public final class ChatEntryCodec extends AbstractSerializer<ChatEntry> {

   @Override
   public int getVersion() {
      return 2;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, ChatEntry obj) {
      byte kind = obj.getKind();
      // The tag comes first so that readObject can choose a serializer before reading any payload;
      // tag 0 writes nothing more.
      writer.writeByte(kind);

      switch(kind) {
      case 0:
         break;
      case 16:
         // The cast assumes that getKind matches the class; a subclass returning another class's
         // tag fails with ClassCastException here.
         PlainMessage.serializer.writeValue(writer, (PlainMessage)obj);
         break;
      case 17:
         SystemMessage.serializer.writeValue(writer, (SystemMessage)obj);
         break;
      case 32:
         UserMessage.serializer.writeValue(writer, (UserMessage)obj);
         break;
      case 33:
         writer.writeAltCompactInt(2);
         ItemMessage.serializer.writeValue(writer, (ItemMessage)obj);
         writer.writeAltCompactInt(1);
         break;
      case 34:
         writer.writeAltCompactInt(2);
         TextMessage.serializer.writeValue(writer, (TextMessage)obj);
         writer.writeAltCompactInt(1);
         break;
      case 35:
      case 36:
      case 37:
      case 38:
      case 39:
      case 40:
      case 41:
      case 42:
      case 43:
      case 44:
      case 45:
      case 46:
      case 47:
      // Tags 35 to 47, and any other tag not listed, cannot be written and throw.
      default:
         throw new RuntimeWrapperException("Class not serializable: " + obj);
      case 48:
         ProfileMessage.serializer.writeValue(writer, (ProfileMessage)obj);
         break;
      case 49:
         PlaceMessage.serializer.writeValue(writer, (PlaceMessage)obj);
      }

   }

   @Override
   public ChatEntry readObject(ControlAwareReader reader, int ver) {
      // A negative byte also falls to the default branch.
      byte kind = reader.readByte();
      switch(kind) {
      case 0:
         // Returns the shared instance, so every void entry that is read is the same object.
         return VoidEntry.getInstance();
      case 16:
         return (ChatEntry)PlainMessage.serializer.readValue(reader);
      case 17:
         return (ChatEntry)SystemMessage.serializer.readValue(reader);
      case 32:
         return (ChatEntry)UserMessage.serializer.readValue(reader);
      case 33:
         return (ChatEntry)ItemMessage.serializer.readValue(reader);
      case 34:
         return (ChatEntry)TextMessage.serializer.readValue(reader);
      case 35:
      case 36:
      case 37:
      case 38:
      case 39:
      case 40:
      case 41:
      case 42:
      case 43:
      case 44:
      case 45:
      case 46:
      case 47:
      default:
         // unknown kinds from newer versions are replaced by the empty entry
         Logs.warn("Version not up-do-date; using dummy for chat entry ID " + kind + '.');
         return VoidEntry.getInstance();
      case 48:
         return (ChatEntry)ProfileMessage.serializer.readValue(reader);
      case 49:
         return (ChatEntry)PlaceMessage.serializer.readValue(reader);
      }
   }
}
