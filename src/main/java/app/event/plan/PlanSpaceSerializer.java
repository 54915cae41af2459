/*
 * Writes a SheetSpecOption as its single Uid through Uid.CODEC and reads it back by wrapping the
 * decoded Uid in a new SheetSpecOption. The version argument is not consulted, and the format
 * reports version 1.
 */
package app.event.plan;

import app.id.Uid;
import app.io.buffer.TaggedDataWriter;
import app.io.buffer.ControlAwareReader;
import app.loader2.AbstractSerializer;

public final class PlanSpaceSerializer extends AbstractSerializer<SheetSpecOption> {
	@Override
	public void writeObject(TaggedDataWriter stream, SheetSpecOption event) {
		Uid.CODEC.writeValue(stream, event.getValue());
	}
	@Override
	public SheetSpecOption readObject(ControlAwareReader stream, int version) {
		return new SheetSpecOption(Uid.CODEC.readValue(stream));
	}
	public int getVersion() {
		return 1;
	}
}
