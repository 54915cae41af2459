/*
 * Serializer for RecordKey that writes only the wrapped Uid through Uid.codec and reads it back
 * into a new key.
 */
package store.inventory;

import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RecordKeySerializer
  extends AbstractSerializer<PurchaseRecord.RecordKey> {
  public int getVersion() { return SERIALIZER_VERSION; } 

  @Override
  public void writeObject(TaggedDataWriter channel,
                          PurchaseRecord.RecordKey key) {
    Uid.codec.writeValue(channel, key.getValue());
  }
  
  @Override
  public PurchaseRecord.RecordKey readObject(ControlAwareReader channel,
                                             int version) {
    // The key is rebuilt the same way whatever version number is passed in.
    return new PurchaseRecord.RecordKey(Uid.codec.readValue(channel));
  }

  /**
   * Format version reported through getVersion.
   */
  static final int SERIALIZER_VERSION = 1;
}
