/*
 * Serializer for ClearAllTask, which holds no state. writeObject writes nothing, and readObject
 * ignores the reader and version and returns a new task. The format version is 1.
 */
package ai.task.plan;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class ClearATaskSerializer extends AbstractSerializer<ClearAllTask> {

  /** @inheritDoc */
  @Override
  public ClearAllTask readObject(final ControlAwareReader reader, final int ver1) {
    // Nothing was written, so nothing is read here, and each call returns a distinct instance.
    return new ClearAllTask();
  }

  /** @inheritDoc */
  @Override
  public int getVersion() {
    return 1;
  }

  /** @inheritDoc */
  @Override
  public void writeObject(final TaggedDataWriter writer, final ClearAllTask object) {

  }
}
