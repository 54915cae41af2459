/*
 * List entry whose source renders through Block, with a separate text field that ListBlock fills
 * with the item's marker.
 */
package app.text.block;

public final class TextItem extends Block<TextItem> {

  public CharSequence text;

  @Override
  public void release() {
  }

  @Override
  public void retain() {
  }

  public static TextItem create(String source) {
    TextItem item = new TextItem();
    // A null source skips rendering, and the derived fields stay null.
    if (source != null) {
      item.setSource(source);
    }
    return item;
  }

  public static TextItem createEmpty() {
    return create(null);
  }

  public void setText(CharSequence sequence) {
    this.text = sequence;
  }

  public CharSequence getText() {
    return this.text;
  }

}
