/*
 * Keeps a plain string alongside a sparse list of per-character attributes, where spans entry i
 * styles character i. The list may be shorter than the text and may hold nulls. spanAt pads and
 * fills it on demand, and pruneSpan nulls an entry once its checked styles are clear. Edits splice
 * the string and shift the list to keep both aligned, and the Range methods loop over the
 * single-index setters.
 */
package app.text.model;

import app.codec.PixelWidthGlyphs;
import app.mesh.Mesh;
import app.text.markup.Decoration;
import app.text.markup.StyledText;

import java.util.ArrayList;
import java.util.List;

public final class AnnotatedText implements StyledText {

  public String text;
  /**
   * A missing or null entry means the character has no attributes.
   */
  public final List<CharAttributes> spans;

  public AnnotatedText() {
    this("");
  }

  @Override
  public Decoration styleAt(int i) {
    return (spans.size() > i) ? spans.get(i) : null;
  }

  public void delete(int start, int end) {
    text = text.substring(0,start) + text.substring(end);
    // Removal is clamped to the list's end; e.g. spans size 4, delete(2,6) removes two entries at
    // index 2, and a start past the list removes none.
    if (start < spans.size()) {
      end = (end > spans.size()) ? spans.size() : end;
      int delCount = end - start;
      for (int i = 0; i < delCount; i++) {
        spans.remove(start);
      }
    }
  }

  public String textBetween(int i, int i1) {
    return text.substring(i, i1);
  }

  @Override
  public char charAt(int i) {
    return text.charAt(i);
  }

  public int indexOfChar(char c, int from) {
    return text.indexOf(c, from);
  }

  public void boldAt(int charIx) {
    spanAt(charIx).setBold();
  }

  public void fontSizeAt(int fontSize, int charIx) {
    spanAt(charIx).setFontSize(fontSize);
  }

  public void tintAt(int charIx) {
    spanAt(charIx).setTinted();
  }

  public void colorAt(int color, int charIx) {
    spanAt(charIx).setColor(color);
  }

  public void clearUnderlineAt(int charIx) {
    if (charIx < spans.size() && spans.get(charIx) != null) {
      spans.get(charIx).clearUnderline();
      pruneSpan(charIx);
    }
  }

  public void strikeAt(int charIx) {
    spanAt(charIx).setStruck();
  }

  public void eraseAt(int charIx) {
    spanAt(charIx).setErased();
  }

  // Inserts a placeholder glyph as wide as the icon and attaches the icon to it.
  public void insertIcon(Mesh icon, int charIx) {
    // Without a mesh the glyph is 16 pixels; otherwise the mesh's height sets its width.
    int iconWidth = (icon != null) ? icon.getHeight() : 16;
    String iconCode = String.valueOf(PixelWidthGlyphs.pixelWidthChar(iconWidth));
    text = text.substring(0, charIx) + iconCode + text.substring(charIx);
    // Past the list's end no shift is needed, since spanAt pads up to the index.
    if (charIx < spans.size()) {
      spans.add(charIx, null);
    }
    // Later spans are shifted, and the icon's attributes are attached at the insertion index.
    spanAt(charIx).setIcon(icon);
    // The entry here is always freshly created, so a null icon leaves nothing checked and the
    // entry is dropped.
    pruneSpan(charIx);
  }

  public void insertNewline(int charIx) {
    text = text.substring(0, charIx) + "\n" + text.substring(charIx);
    if (charIx < spans.size()) {
      spans.add(charIx, null);
    }
    // Creating the entry first keeps pruneSpan from reading null; the fresh entry has no styles,
    // so pruneSpan clears it and the newline is left unstyled.
    spanAt(charIx);
    pruneSpan(charIx);
  }

  @Override
  public AnnotatedText subSequence(int start, int end) {
    // The copy holds the same CharAttributes objects, so styling one text changes the other;
    // copying stops where the source list ends.
    AnnotatedText subSeq = new AnnotatedText(text.substring(start, end));
    while (start < end) {
      if (spans.size() > start) {
        subSeq.spans.add(spans.get(start));
      }
      start++;
    }
    return subSeq;
  }

  public void boldRange(int charIx, int runLength) {
    for (int i = 0; i < runLength; i++) {
      boldAt(charIx + i);
    }
  }

  public void fontSizeRange(int fontSize, int charIx, int runLength) {
    for (int i = 0; i < runLength; i++) {
      fontSizeAt(fontSize, charIx + i);
    }
  }

  public void tintRange(int charIx, int runLength) {
    for (int i = 0; i < runLength; i++) {
      tintAt(charIx + i);
    }
  }

  public void colorRange(int color, int charIx, int runLength) {

    for (int i = 0; i < runLength; i++) {
      colorAt(color, (charIx + i));
    }
  }

  public void clearUnderlineRange(int charIx, int runLength) {
    for (int i = 0; i < runLength; i++) {
      clearUnderlineAt(charIx + i);
    }
  }

  public void strikeRange(int charIx, int runLength) {
    for (int i = 0; i < runLength; i++) {
      strikeAt(charIx + i);
    }
  }

  public void eraseRange(int charIx, int runLength) {
    for (int i = 0; i < runLength; i++) {
      eraseAt(charIx + i);
    }
  }

  @Override
  public int length() {
    return text.length();
  }

  public void append(String tag) {
    this.text += tag;
  }

  // Returns the attributes at the index, creating them (and padding the list) if absent.
  public final CharAttributes spanAt(int charIx) {
    // Pads with nulls so the index exists; e.g. size 3 and charIx 5 adds three nulls, at indexes
    // 3, 4 and 5.
    while (charIx >= spans.size()) {
      spans.add(null);
    }
    CharAttributes charAttributes = spans.get(charIx);
    if (charAttributes == null) {
      charAttributes = new CharAttributes();
      spans.set(charIx, charAttributes);
    }
    return charAttributes;
  }

  // Drops the attributes at the index when none of the checked styles remain set.
  public final void pruneSpan(int charIx) {
    // Expects a non-null entry; only bold, underline, tint, strike and icon keep it, so an entry
    // holding just fontSize or erased is cleared.
    CharAttributes span = spans.get(charIx);
    if (!span.isBold() && !span.isLinked() && !span.isColored() && !span.isKilled()
        && !span.hasIcon()) {
      spans.set(charIx, null);
    }
  }

  @Override
  public int hashCode() {
    return text.hashCode();
  }

  @Override
  public String toString() {
    return text;
  }

  public AnnotatedText(String text) {
    this.text = text;
    spans = new ArrayList<>(text.length());
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null)
      return false;

    if (obj instanceof AnnotatedText) {
      AnnotatedText as = (AnnotatedText) obj;
      // Spans are compared by list contents.
      return this.text.equals(as.text)
          && spans.equals(as.spans);
    }
    return false;
  }
}
