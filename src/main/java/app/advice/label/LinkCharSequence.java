/*
 * Exposes a TextRenderer's current displayText as styled text, read live at each call, and gives
 * every character the renderer's linkRun decoration. length reports 0 when displayText is null,
 * and subSequence is unsupported and throws.
 */
package app.advice.label;

import app.glyph.error.RuntimeWrapperException;
import app.text.markup.Decoration;
import app.text.markup.StyledText;

public class LinkCharSequence
implements StyledText {
  public final TextRenderer owner;

  public LinkCharSequence(TextRenderer owner) {
    this.owner = owner;
  }

  @Override
  public int length() {
    return (owner.displayText == null) ? 0 : (owner.displayText.length());
  }

  @Override
  public char charAt(int i) {
    return owner.displayText.charAt(i);
  }

  @Override
  public StyledText subSequence(int i, int i1) { throw new RuntimeWrapperException("Not implemented/needed for LAFBasicLink!"); }

  @Override
  public Decoration styleAt(int i) { return owner.linkRun; }
}
