/*
 * Decoration applied to every character of a TextRenderer's displayed text; it reports itself as
 * code.
 */
package app.advice.label;

import app.text.markup.Decoration;

public class TextLinkRun
extends Decoration.BaseDecoration {
  public final TextRenderer owner;

  public TextLinkRun(TextRenderer owner) {
    this.owner = owner;
  }

  @Override
  public boolean isCode() { return true; }
}
