/*
 * Writes a RemoveAction as one Count holding its target reference and reads it back into a fresh
 * message.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Serializer for {@link RemoveAction}.
 */
public final class RemoveActionAdapter extends AbstractSerializer<RemoveAction> {

  @Override
  public void writeObject(TaggedDataWriter out, RemoveAction obj) {
    Count.SERIALIZER.writeValue(out, RemoveAction.getTargetRef(obj));
  }

  @Override
  public RemoveAction readObject(ControlAwareReader in, int ver) {
    RemoveAction obj = new RemoveAction();
    // Reads back exactly what writeObject wrote; the ver argument does not change the layout.
    RemoveAction.setTargetRef(obj, Count.SERIALIZER.readValue(in));

    return obj;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
