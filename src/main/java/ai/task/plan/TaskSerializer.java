/*
 * Writes any Task as a short type tag followed by the concrete class's own serialized value, and
 * reads it back by mapping the tag to the same class's serializer. The tag table in readObject and
 * writeObject must agree entry for entry, and a tag once stored must keep its meaning, or saved
 * plans would load as the wrong task. Each concrete task's SERIALIZER does the rest of the work.
 */
package ai.task.plan;

import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import com.game.core.logic.ai.brain.planner.strategy.tasks.TaskLoad;

public final class TaskSerializer extends AbstractSerializer<Task> {

    @Override public int getVersion()
    {return 1;}

    @Override
	public Task readObject(ControlAwareReader reader, int version) {
    	// read tag
    	short value = reader.readShort();
    	Task o = null;
    	if (value == 100)
			o = Move.SERIALIZER.readValue(reader);
		else if (value == 101)
			o = Wait.SERIALIZER.readValue(reader);
		else if (value == 102)
			o = TaskLoad.SERIALIZER.readValue(reader);
		else if (value == 103)
			o = LoadOut.SERIALIZER.readValue(reader);
		else if (value == 200)
			o = TaskAssignCapturers.SERIALIZER.readValue(reader);
		else if (value == 201)
			o = TaskAssignExpanders.SERIALIZER.readValue(reader);
		else if (value == 202)
			o = TaskAssignHarvesters.SERIALIZER.readValue(reader);
		else if (value == 203)
			o = TaskAssignTransport.SERIALIZER.readValue(reader);
		else if (value == 204)
			o = TaskAssignBuilders.SERIALIZER.readValue(reader);
		else if (value == 205)
			o = AssignA.SERIALIZER.readValue(reader);
		else if (value == 206)
			o = TaskAssignBalancers.SERIALIZER.readValue(reader);
		else if (value == 400)
			o = TaskBuildHarvesters.SERIALIZER.readValue(reader);
		else if (value == 900)
			o = Wait2.SERIALIZER.readValue(reader);
		else if (value == 901)
			o = ClearAllTask.SERIALIZER.readValue(reader);
		else if (value == 902)
			o = ClearNonHarvesterTask.SERIALIZER.readValue(reader);
		else throw new RuntimeWrapperException("Class not implemented: "+value);
		// o is non-null here, since every branch either assigns a deserialized value or throws.
		return o;
    }

    @Override
	public void writeObject(TaggedDataWriter writer, Task object) {
		// instanceof also matches subclasses and the first match wins, so a subtype must be tested
		// before any supertype listed here, or it would be saved under the supertype's tag. A Task
		// subclass with no branch throws when written.
		if (object instanceof Move) {
			// Example: a Move is stored as tag 100 followed by Move.SERIALIZER's value, and
			// readObject maps 100 back to that serializer.
			writer.writeShort((short) 100);
			Move.SERIALIZER.writeValue(writer, (Move) object);
		} else if (object instanceof Wait) {
			writer.writeShort((short) 101);
			Wait.SERIALIZER.writeValue(writer, (Wait) object);
		} else if (object instanceof TaskLoad) {
			writer.writeShort((short) 102);
			TaskLoad.SERIALIZER.writeValue(writer, (TaskLoad) object);
		} else if (object instanceof LoadOut) {
			writer.writeShort((short) 103);
			LoadOut.SERIALIZER.writeValue(writer, (LoadOut) object);
		} else if (object instanceof TaskAssignCapturers) {
			writer.writeShort((short) 200);
			TaskAssignCapturers.SERIALIZER.writeValue(writer, (TaskAssignCapturers) object);
		} else if (object instanceof TaskAssignExpanders) {
			writer.writeShort((short) 201);
			TaskAssignExpanders.SERIALIZER.writeValue(writer, (TaskAssignExpanders) object);
		} else if (object instanceof TaskAssignHarvesters) {
			writer.writeShort((short) 202);
			TaskAssignHarvesters.SERIALIZER.writeValue(writer, (TaskAssignHarvesters) object);
		} else if (object instanceof TaskAssignTransport) {
			writer.writeShort((short) 203);
			TaskAssignTransport.SERIALIZER.writeValue(writer, (TaskAssignTransport) object);
		} else if (object instanceof TaskAssignBuilders) {
			writer.writeShort((short) 204);
			TaskAssignBuilders.SERIALIZER.writeValue(writer, (TaskAssignBuilders) object);
		} else if (object instanceof AssignA) {
			writer.writeShort((short) 205);
			AssignA.SERIALIZER.writeValue(writer, (AssignA) object);
		} else if (object instanceof TaskAssignBalancers) {
			writer.writeShort((short) 206);
			TaskAssignBalancers.SERIALIZER.writeValue(writer, (TaskAssignBalancers) object);
		} else if (object instanceof TaskBuildHarvesters) {
			writer.writeShort((short) 400);
			TaskBuildHarvesters.SERIALIZER.writeValue(writer, (TaskBuildHarvesters) object);
		} else if (object instanceof Wait2) {
			writer.writeShort((short) 900);
			Wait2.SERIALIZER.writeValue(writer, (Wait2) object);
		} else if (object instanceof ClearAllTask) {
			writer.writeShort((short) 901);
			ClearAllTask.SERIALIZER.writeValue(writer, (ClearAllTask) object);
		} else if (object instanceof ClearNonHarvesterTask) {
			writer.writeShort((short) 902);
			ClearNonHarvesterTask.SERIALIZER.writeValue(writer, (ClearNonHarvesterTask) object);
		} else throw new RuntimeWrapperException("Class not serializable: "+object);
	}
}
