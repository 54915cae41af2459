/*
 * Saves a goal kind as an int index into Goal.getKinds() and reads it back by indexing that array,
 * so the registry order defines the format; an index outside the array throws
 * ArrayIndexOutOfBoundsException.
 */
package app.game.ranking;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class GoalKindSerializer extends AbstractSerializer<Goal.GoalKind>
{

	@Override
	public int getVersion()
	{
		return 1;
	}

	@Override
	public void writeObject(TaggedDataWriter data, Goal.GoalKind value)
	{
		data.writeInt(Goal.GoalKind.ordinalOf(value));
	}
	
	@Override
	public Goal.GoalKind readObject(ControlAwareReader data, int version)
	{
		int index = data.readInt();
		
		return Goal.getKinds()[index];
	}
	
}
