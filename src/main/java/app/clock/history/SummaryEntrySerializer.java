package app.clock.history;

import app.achievements.AchievementDefinition;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Writes a Timeline.Entry as its payload through AchievementId.ADAPTER, followed by its timestamp
 * as a long, and reads them back in that order.
 */
public final class SummaryEntrySerializer extends AbstractSerializer<Timeline.Entry> {
	@Override
    public void writeObject(TaggedDataWriter writer,Timeline.Entry entry) {
		AchievementDefinition.AchievementId.ADAPTER.writeValue(writer,Timeline.Entry.getPayload( entry));
		writer.writeLong(Timeline.Entry.getTimestamp( entry));
	}

	@Override
    public Timeline.Entry readObject(ControlAwareReader reader,int version) {
		// Left-to-right argument evaluation reads the payload before the timestamp, which is the
		// order writeObject used.
		return new Timeline.Entry(AchievementDefinition.AchievementId.ADAPTER.readValue(reader),reader.readLong());
	}

    public int getVersion() {
		return 1;
	}

}
