/*
 * Writes and reads an ItemBatch as owner, then context, then a presence flag. When the flag is
 * true, a count and each Picture follow. This keeps a null picture array and an empty one distinct
 * after a round trip.
 */
package app.bundle.download;

import java.util.ArrayList;
import java.util.List;

import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.version.SemanticVersion;

/**
 * Converts to/from binary
 */
public final class DownloadItemSerializer2 extends AbstractSerializer<ItemBatch> {
  @Override
  public void writeObject(TaggedDataWriter buffer,
      ItemBatch value) {
    PackId.SERIALIZER.writeValue(buffer, ItemBatch.ownerOf( value));
    SemanticVersion.SEMANTIC_SERIALIZER.writeValue(buffer,
        ItemBatch.contextOf( value));
    // For example, two pictures write true, then 2, then both pictures in order; a null array
    // writes only false.
    if (ItemBatch.itemsOf( value) != null) {
      buffer.writeBoolean(true);
      buffer.writeInt(ItemBatch.itemsOf( value).length);
      for (int i = 0; i < ItemBatch.itemsOf( value).length; i++) {
        Picture.FACTORY.writeValue(buffer,
            ItemBatch.itemsOf( value)[i]);
      }
    } else {
      buffer.writeBoolean(false);
    }
  }

  @Override
  public ItemBatch readObject(ControlAwareReader
      buffer, int version) {
    // Java evaluates constructor arguments left to right, so owner is read before context,
    // matching the write order; the version argument is not consulted.
    ItemBatch pair = new
        ItemBatch(PackId.SERIALIZER.readValue(buffer),
        SemanticVersion.SEMANTIC_SERIALIZER.readValue(buffer));
    if (buffer.readBoolean()) {
      int count = buffer.readInt();
      // A negative count is rejected before any picture is read.
      if (count < 0) {
        throw new IllegalArgumentException("Invalid item count: " + count);
      }
      List<Picture> items = new ArrayList<Picture>();
      for (int i = 0; i < count; i++) {
        items.add(Picture.FACTORY.readValue(buffer));
      }
      ItemBatch.assignItems( pair,
          items.toArray(new Picture[items.size()]));
    } else {
      ItemBatch.assignItems( pair,null);
    }
    return pair;
  }

  public int getVersion() {
    return 1;
  }
}
