/*
 * Link listener that ignores link events and reports no highlighting.
 */
package app.text.markup;

/** Listener that ignores links. */
public final class NoopLinkListener implements MarkupDecorator.LinkListener {
  @Override
  public void onLink(String target, boolean customColor, int color, int index,
      int length) {
    // No operation
  }

  @Override
  public boolean isHighlighted() {
    return false;
  }

  @Override
  public int getHighlightColor() {
    return 0;
  }

  @Override
  public boolean isUnderlined() {
    // The decorator reads this only when isHighlighted is true, so it has no effect here.
    return true;
  }
}
