/*
 * A page of items plus a completeness flag. itemAt reads the array directly, so an out-of-range
 * index throws.
 */
package app.ui.table;

public final class ItemPage {

  public boolean isComplete() {
    return complete;
  }

  public int size() {
    return items.length;
  }

  public Item itemAt(int i) {
    return items[i];
  }

  public ItemPage(boolean complete, Item[] items) {
    this.complete = complete;
    this.items = items;
  }

  public final boolean complete;

  public final Item[] items;

}
