/*
 * Writes a Topic2 as scope, name, description, picture and status, and reads them back in that
 * order. The first value read becomes the new topic's id. The remaining values go through the
 * static setters, so decoding does not pass through the isSpecialized check in set.
 */
package app.chat.discussion;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.film.Picture;
import app.clock.sync.DateFormatter;

public final class TopicCodec extends AbstractSerializer<Topic2> {

  @Override
  public void writeObject(TaggedDataWriter writer, Topic2 topic) {
    ScopeRef.serializer.writeValue(writer, Topic2.idOf(topic));
    writer.writeString(Topic2.nameOf(topic));
    writer.writeString(Topic2.descriptionOf(topic));
    Picture.FACTORY.writeValue(writer, Topic2.dataOf(topic));
    DateFormatter.codec.writeValue(writer, Topic2.statusOf(topic));
  }

  @Override
  public Topic2 readObject(ControlAwareReader reader, int version) {
    Topic2 topic = new Topic2(
        ScopeRef.serializer.readValue(reader)
    );
    Topic2.setName(topic, reader.readString());
    Topic2.setDescription(topic, reader.readString());
    Topic2.setData(topic, Picture.FACTORY.readValue(reader));
    Topic2.setStatus(topic, DateFormatter.codec.readValue(reader));
    return topic;
  }

  public int getVersion() {
    return 1;
  }
}
