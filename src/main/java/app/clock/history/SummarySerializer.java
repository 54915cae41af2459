package app.clock.history;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;

/**
 * Writes a Timeline as an int count followed by each entry through Timeline.Entry.CODEC, and
 * rebuilds the Timeline from the same layout.
 */
public final class SummarySerializer extends AbstractSerializer<Timeline> {
	@Override
    public void writeObject(TaggedDataWriter writer,Timeline timeline) {
		writer.writeInt(Timeline.getEntries( timeline ).size());

		for(int i=0;i<Timeline.getEntries( timeline ).size();i++)
			Timeline.Entry.CODEC.writeValue(writer,Timeline.getEntries( timeline ).get(i));

	}

	@Override
    public Timeline readObject(ControlAwareReader reader,int version) {
		Timeline timeline = new Timeline();
		final int size = reader.readInt();
		// Presizes the list to the count that was read, then appends exactly that many entries in
		// stream order.
		Timeline.setEntries(timeline, new ArrayList(size));

		for(int i=0;i<size;i++)
			Timeline.getEntries( timeline ).add(Timeline.Entry.CODEC.readValue(reader));

		return timeline;
	}

    public int getVersion() {
		return 1;
	}

}
