/*
 * Inherits every base decoration default except isLinked, which returns true.
 */
package app.text.markup;

/** Decoration used as {@link Decoration#DEFAULT}. */
public final class DefaultDecoration extends Decoration.BaseDecoration {
  @Override
  public int getWrapWidth() {
    return 0;
  }

  @Override
  public boolean isLinked() {
    return true;
  }
}
