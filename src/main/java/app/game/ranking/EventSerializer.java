/*
 * Writes a SaveEvent as its time (long), the position value of its unit through Count.SERIALIZER,
 * and its index (int), and reads the same three fields back in that order, turning the position
 * value back into a unit with World.getActorFor.
 */
package app.game.ranking;

import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

public final class EventSerializer extends NullableCodec<SaveEvent, World> {

        @Override
        public void writeValue(TaggedDataWriter d, World w, SaveEvent a) {
                d.writeLong(SaveEvent.getTime(a));
                Count.SERIALIZER.writeValue(d, SaveEvent.getKey(a).getPositionValue());
                d.writeInt(SaveEvent.getIndex(a));

        }

        @Override
        public SaveEvent readValue(ControlAwareReader r, World w, int version) {
                SaveEvent a = new SaveEvent();
                SaveEvent.setTime(a, r.readLong());
                SaveEvent.setKey(a, w.getActorFor(Count.SERIALIZER.readValue(r)));
                SaveEvent.setIndex(a, r.readInt());
                return a;
        }

        @Override
        public int getFieldNumber() {
                return 1;
        }
}
