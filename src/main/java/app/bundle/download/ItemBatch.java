/*
 * Pairs a pack owner and SemanticVersion context with an optional Picture array, serialized by
 * DownloadItemSerializer2; id() is built from the same two keys that DownloadItem2 uses.
 */
package app.bundle.download;

import app.film.Picture;
import app.loader2.AbstractSerializer;
import app.id.Identifiable;
import app.version.SemanticVersion;

public final class ItemBatch implements Identifiable<PackId.PackIdPair> {
  public static final AbstractSerializer<ItemBatch> SERIALIZER = new DownloadItemSerializer2();

  public final PackId owner;

  public SemanticVersion context;

  /**
   * Null means there are no pictures and is written as a false flag; an empty array is written and
   * read back as a separate case.
   */
  public Picture[] items;

  public ItemBatch(PackId owner, SemanticVersion context) {
    super();
    this.owner = owner;
    this.context = context;
  }

  public static PackId ownerOf(ItemBatch a) {
    return a.owner;
  }

  public static SemanticVersion contextOf(ItemBatch a) {
    return a.context;
  }

  public static Picture[] itemsOf(ItemBatch a) {
    return a.items;
  }

  public static Picture[] assignItems(ItemBatch a, Picture[] items) {
    a.items = items;
    return items;
  }

  @Override
  public PackId.PackIdPair id() {
    return new
        PackId.PackIdPair(owner,context);
  }
}
