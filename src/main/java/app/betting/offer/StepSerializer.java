/*
 * Writes a step as its state, its limit through DateFormatter.SERIALIZER and its value as a long,
 * and rebuilds it by reading those three values in the same order. The revision is not consulted.
 */
package app.betting.offer;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

final class StepSerializer extends AbstractSerializer<Step>
{
	@Override
	public void writeObject(TaggedDataWriter w, Step v)
	{
		Step.StepState.SERIALIZER.writeValue(w, v.getState());
		DateFormatter.SERIALIZER.writeValue(w, v.getLimit());
		w.writeLong(v.getValue());
	}

	@Override
	public Step readObject(ControlAwareReader r, int rv)
	{
		return new Step(
			Step.StepState.SERIALIZER.readValue(r),
			DateFormatter.SERIALIZER.readValue(r),
			r.readLong());
	}

	/**
	 * @return current serializer revision
	 */
	public int getVersion()
	{
		return 1;
	}
}
