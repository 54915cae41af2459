/*
 * Serializes the Alter hierarchy as an int tag followed by a body from the matching
 * SerializerRegistry serializer. The tags are 0 for any OrderAlter, 1 for MakeAlter, 2 for
 * InitAlter and 3 for ExecAlter. readObject reads the tag and picks the same serializer, so the
 * two sides must use the same numbers.
 */
package game.world.load.alter;

import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public class AlterCodec extends AbstractSerializer<Alter> {
  public final SerializerRegistry owner;

  public AlterCodec(SerializerRegistry owner) {
    this.owner = owner;
  }

  @Override
  public void writeObject(TaggedDataWriter e, Alter alter) {
    // Any OrderAlter subclass shares tag 0, so telling them apart is left to the action
    // serializer. Example: a MakeAlter is written as tag 1 followed by its body from
    // getMakeSerializer.
    if ((alter instanceof Alter.OrderAlter)) {
      e.writeInt(0);
      SerializerRegistry.getActionSerializer(owner).writeValue(e, (Alter.OrderAlter)alter);
    }
    else if ((alter instanceof MakeAlter)) {
      e.writeInt(1);
      SerializerRegistry.getMakeSerializer(owner).writeValue(e, (MakeAlter)alter);
    }
    else if ((alter instanceof InitAlter)) {
      e.writeInt(2);
      SerializerRegistry.getInitSerializer(owner).writeValue(e, (InitAlter)alter);
    }
    else if ((alter instanceof ExecAlter)) {
      e.writeInt(3);
      SerializerRegistry.getExecSerializer(owner).writeValue(e, (ExecAlter)alter);
    }
    else
      throw new RuntimeWrapperException("Class not serializable: " + alter);
  }

  @SuppressWarnings("unchecked")
  @Override
  public Alter readObject(ControlAwareReader d, int i) {
    int readInt = d.readInt();
    switch (readInt) {
      case 0:
        return (Alter)SerializerRegistry.getActionSerializer(owner).readValue(d);
      case 1:
        return (Alter)SerializerRegistry.getMakeSerializer(owner).readValue(d);
      case 2:
        return (Alter)SerializerRegistry.getInitSerializer(owner).readValue(d);
      case 3:
        return (Alter)SerializerRegistry.getExecSerializer(owner).readValue(d);
    }

    throw new RuntimeWrapperException("Class not implemented: " + readInt);
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
