/*
 * Stores a step state as its ordinal in one byte and reads it back by indexing the cached values,
 * so reordering the enum constants changes the meaning of stored data.
 */
package app.betting.offer;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

final class StepStateSerializer extends AbstractSerializer<Step.StepState>
{
	@Override
	public void writeObject(TaggedDataWriter w, Step.StepState v)
	{
		w.writeByte((byte) v.ordinal());
	}

	@Override
	public Step.StepState readObject(ControlAwareReader r, int rv)
	{
		return Step.StepState.getValues()[r.readByte()];
	}

	/**
	 * @return current serializer revision
	 */
	public int getVersion()
	{
		return 1;
	}
}
