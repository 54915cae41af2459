/*
 * Writes a Message as its key, a flag for whether it has arguments, the argument count and one
 * type-tagged value per argument; readObject reads the same fields in the same order. Tag 1 marks
 * a DateFormatter and tag 2 an AppLocale, each written by its own adapter. Every other argument is
 * stored as tag 0 with its toString text, so it reads back as a String, and null stays null.
 */
package app.i18n.bundle;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.locale.AppLocale;
import app.logging.Logs;
import app.loader2.AbstractSerializer;

public final class MessageSerializer extends AbstractSerializer<Message> {

    @Override
    public void writeObject(TaggedDataWriter writer, Message message) {
        writer.writeString(message.getKey());
        Object[] args = message.getArgs();
        // A null args array writes only false and reads back through the one-argument constructor,
        // which keeps args null.
        if (args != null) {
            writer.writeBoolean(true);
            int length = args.length;
            writer.writeInt(length);
            for (int i = 0; i < length; i++) {
                Object obj = args[i];
                if (obj instanceof DateFormatter) {
                    writer.writeInt(1);
                    DateFormatter.ADAPTER.writeValue(writer, (DateFormatter) obj);
                } else if (obj instanceof AppLocale) {
                    writer.writeInt(2);
                    AppLocale.ADAPTER.writeValue(writer, (AppLocale) obj);
                } else {
                    writer.writeInt(0);
                    writer.writeString(obj != null ? obj.toString() : null);
                }
            }
            return;
        }
        writer.writeBoolean(false);
    }

    @Override
    public int getVersion() {
        // readObject ignores the version number it is given.
        return 1;
    }

    @Override
    public Message readObject(ControlAwareReader controlAwareReader, int version) {
        String key = controlAwareReader.readString();
        if (controlAwareReader.readBoolean()) {
            int readInt = controlAwareReader.readInt();
            Object[] args = new Object[readInt];
            for (int i = 0; i < readInt; i++) {
                Object obj = null;
                int type = controlAwareReader.readInt();
                switch (type) {
                    case 0:
                        obj = controlAwareReader.readString();
                        break;
                    case 1:
                        obj = DateFormatter.ADAPTER.readValue(controlAwareReader);
                        break;
                    case 2:
                        obj = AppLocale.ADAPTER.readValue(controlAwareReader);
                        break;
                    default:
                        // An unknown tag reads nothing further for that argument and leaves its
                        // slot null.
                        Logs.error("Cannot parse argument type: " + type);
                        break;
                }
                args[i] = obj;
            }
            return new Message(key, args);
        }
        return new Message(key);
    }
}
