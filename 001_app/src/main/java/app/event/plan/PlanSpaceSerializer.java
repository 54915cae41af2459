package app.event.plan;

import app.id.Uid;
import app.io.buffer.TaggedDataWriter;
import app.io.buffer.ControlAwareReader;
import app.loader2.AbstractSerializer;

public final class PlanSpaceSerializer extends AbstractSerializer<PlanSpaceHolder> {
	@Override
	public void writeObject(TaggedDataWriter stream, PlanSpaceHolder event) {
		Uid.SERIALIZER.writeValue(stream, event.getValue());
	}
	@Override
	public PlanSpaceHolder readObject(ControlAwareReader stream, int version) {
		return new PlanSpaceHolder(Uid.SERIALIZER.readValue(stream));
	}
	/**
	 * Version 1 is the only layout; readObject ignores the version argument.
	 */
	public int getVersion() {
		return 1;
	}
}
