/*
 * Saves and restores an EventList: its store id, followed by its DiplomacyEvents, each written as
 * an optional field.
 */
package app.diplomacy;

import app.game.save.World;
import app.id.Luid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

import java.util.ArrayList;

/**
 * Writes a EventList as its store id, a count, and then each event. On reading, events that are not
 * kept are skipped.
 */
public final class EventListSerializer extends NullableCodec<EventList, World> {

  public EventListSerializer() {
  }


  @Override
  public void writeValue(TaggedDataWriter encoder, World world,
      EventList treaty) {
    Luid.SERIALIZER.writeValue(encoder, EventList.getStore(treaty));
    // The count written is the full list size, including events the reader will later drop.
    encoder.writeInt(EventList.getItems(treaty).size());
    for (int i = 0; i < EventList.getItems(treaty).size(); i++) {
      ((NullableCodec) DiplomacyEvents.SERIALIZER).writeOptionalField(encoder, world, EventList.getItems(treaty).get(i));
    }
  }

  @Override
  public int getFieldNumber() {
    return 1;
  }

  @Override
  public EventList readValue(ControlAwareReader decoder, World world, int controller) {
    EventList value = new EventList();
    EventList.setStore(value, Luid.SERIALIZER.readValue(decoder));
    int eventsCount = decoder.readInt();
    EventList.setItems(value, new ArrayList<DiplomacyEvents>(16));
    // Every counted event is read even when it is discarded, which keeps the stream position right
    // for whatever follows.
    for (int i = 0; i < eventsCount; i++) {
      DiplomacyEvents event = DiplomacyEvents.SERIALIZER.readOptionalField(decoder, world);
      // Only proposals and agreements with non-null terms are kept; a null event fails both
      // instanceof tests and is dropped too, so the list can end up shorter than eventsCount.
      if ((event instanceof DiplomacyEvents.Agreement && ((DiplomacyEvents.Agreement) event).getTerms() != null)
          || event instanceof DiplomacyEvents.Proposal) {
        EventList.getItems(value).add(event);
      }
    }
    return value;
  }
}
