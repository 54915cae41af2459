/*
 * Serializer for ClearNonHarvesterTask, which carries no fields. The writer emits nothing, the
 * reader builds a fresh task whatever the version, and the format version is 1.
 */
package ai.task.plan;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class ClearNhTaskSerializer extends AbstractSerializer<ClearNonHarvesterTask> {

  /** @inheritDoc */
  @Override
  public ClearNonHarvesterTask readObject(final ControlAwareReader reader, final int ver1) {
    // Reads no bytes, matching the empty writeObject below.
    return new ClearNonHarvesterTask();
  }

  /** @inheritDoc */
  @Override
  public int getVersion() {
    return 1;
  }

  /** @inheritDoc */
  @Override
  public void writeObject(final TaggedDataWriter writer, final ClearNonHarvesterTask object) {

  }
}
