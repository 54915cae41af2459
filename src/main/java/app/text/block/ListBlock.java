/*
 * Keeps an ordered list of TextItem entries and gives each one a marker string built from the
 * bullet type, delimiter and emphasis. Every mutator, whether adding, clearing or changing a
 * style, calls refreshMarkers, which recomputes all markers from item positions, so inserting in
 * the middle renumbers the items after it. State changes, segment refreshes, retain and release
 * are forwarded to each item.
 */
package app.text.block;

import app.format.number.RomanFormat;
import app.glyph.error.RuntimeWrapperException;
import app.phone.util.PhoneNumberHelper;
import app.richtext.RichDocument;
import java.util.ArrayList;
import java.util.List;

public final class ListBlock implements Renderable {

  public enum NumberingStyle {
    BULLET,
    CIRCLE,
    DIAMOND,
    NUMBER,
    ALPHA_LOWERCASE,
    ALPHA_UPPERCASE,
    ROMAN_LOWERCASE,
    ROMAN_UPPERCASE

  }

  public enum EmphasisStyle {
    BOLD

  }

  public enum DelimiterStyle {
    DOT,
    PAREN_SINGLE,
    PAREN_DOUBLE

  }

  /**
   * Optional bold wrapping applied around the delimited marker; null means none.
   */
  public EmphasisStyle emphasis;

  /**
   * Optional punctuation around numbered markers; null leaves the bare number, letter or numeral.
   */
  public DelimiterStyle delimiter;

  /**
   * Null means items carry no marker at all.
   */
  public NumberingStyle bulletType;

  public List<TextItem> items;

  /**
   * With no bullet type every marker is set to null. Otherwise prefix and suffix are assembled
   * first, with the delimiter inside the emphasis: NUMBER with PAREN_DOUBLE and BOLD gives item
   * index 2 the string {BOLD}(3){/BOLD} before formatting.
   */
  public final void refreshMarkers() {
    if (this.bulletType == null) {
      for (int i = 0; i < this.items.size(); i++) {
        this.items.get(i).setText(null);
      }
    } else {
      String prefix = "";
      String suffix = "";
      if (this.delimiter != null) {
        switch (this.delimiter) {
          case DOT:               suffix = ".";                   break;
          case PAREN_SINGLE:      suffix = ")";                   break;
          case PAREN_DOUBLE:      prefix = "(";   suffix = ")";   break;
          default:                throw new RuntimeWrapperException("List type format not implemented: "+this.delimiter);
        }
      }
      if (this.emphasis != null) {
        switch (this.emphasis) {
          case BOLD:    prefix = "{BOLD}"+prefix;     suffix = suffix+"{/BOLD}";    break;
          default:      throw new RuntimeWrapperException("List type adjust not implemented: "+this.emphasis);
        }
      }
      switch (this.bulletType) {
        // The symbol styles ignore prefix and suffix and set the glyph directly, without
        // PhoneNumberHelper.format.
        case BULLET:      for (int i = 0; i < this.items.size(); i++) { this.items.get(i).setText(String.valueOf('\u2022'));   } break;
        case CIRCLE:      for (int i = 0; i < this.items.size(); i++) { this.items.get(i).setText(String.valueOf('\u25cf'));   } break;
        case DIAMOND:     for (int i = 0; i < this.items.size(); i++) { this.items.get(i).setText(String.valueOf('\u25c6'));   } break;
        case NUMBER:
          for (int i = 0; i < this.items.size(); i++) {
            TextItem item = this.items.get(i);
            // Numbering is 1-based, so index 0 gets 1.
            int    mark = 1+i;
            item.setText(PhoneNumberHelper.format(prefix+mark+suffix));
          }
          break;
        case ALPHA_LOWERCASE:
          for (int i = 0; i < this.items.size(); i++) {
            TextItem item = this.items.get(i);
            // Letters count from the index, so index 0 gets a and index 2 gets c.
            char     mark = (char)('a'+i);
            item.setText(PhoneNumberHelper.format(prefix+ mark +suffix));
          }
          break;
        case ALPHA_UPPERCASE:
          for (int i = 0; i < this.items.size(); i++) {
            TextItem item = this.items.get(i);
            char     mark = (char)('A'+i);
            item.setText(PhoneNumberHelper.format(prefix+ mark +suffix));
          }
          break;
        case ROMAN_LOWERCASE:
          for (int i = 0; i < this.items.size(); i++) {
            TextItem item = this.items.get(i);
            // RomanFormat receives the 1-based position, so index 3 is formatted from 4.
            String   mark = RomanFormat.LOWER.format(1+i);
            item.setText(PhoneNumberHelper.format(prefix+mark+suffix));
          }
          break;
        case ROMAN_UPPERCASE:
          for (int i = 0; i < this.items.size(); i++) {
            TextItem item = this.items.get(i);
            String   mark = RomanFormat.UPPER.format(1+i);
            // Like the other numbered styles, this marker is passed through
            // PhoneNumberHelper.format.
            item.setText(PhoneNumberHelper.format(prefix+mark+suffix));
          }
          break;
        default:          throw new RuntimeWrapperException("List type not implemented: "+this.bulletType);
      }
    }
  }

  @Override
  public void release() {
    // release and retain forward to every item in list order.
    for (int i = 0; i < this.items.size(); i++) {
      this.items.get(i).release();
    }
  }

  @Override
  public void retain() {
    for (int i = 0; i < this.items.size(); i++) {
      this.items.get(i).retain();
    }
  }

  @Override
  public String toString() {
    // Builds one line per item, each prefixed with a dash, with no newline after the last. An item
    // without a source adds the word null, since Block.toString returns null for it.
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < items.size(); i++) {
      TextItem item = items.get(i);
      builder.append(" - ").append(item.toString());
      if (i < items.size()-1) {
        builder.append("\n");
      }
    }
    return builder.toString();
  }

  @Override
  public void updateState(String path, RichDocument.Position status, int color, RichDocument.Matcher matcher) {
    for (int i = 0; i < this.items.size(); i++) {
      this.items.get(i).updateState(path, status, color, matcher);
    }
  }

  @Override
  public void refreshSegments(int color, RichDocument.Matcher matcher) {
    for (int i = 0; i < this.items.size(); i++) {
      this.items.get(i).refreshSegments(color, matcher);
    }
  }

  /**
   * The capacity only sizes the backing ArrayList. Styles start null, so new items get no marker
   * until a bullet type is set.
   */
  public static ListBlock create(int capacity) {
    ListBlock list = new ListBlock();
    list.items = new ArrayList<>(capacity);
    list.bulletType = null;
    list.delimiter = null;
    list.emphasis = null;
    return list;
  }

  public static ListBlock create() {
    return create(16);
  }

  public TextItem getItem(int index) {
    return this.items.get(index);
  }

  public void clear() {
    this.items.clear();
    this.refreshMarkers();
  }

  public int size() {
    return this.items.size();
  }

  public ListBlock addItem(TextItem item) {
    return this.addItem(item, this.items.size());
  }

  /**
   * index follows List.add rules: any value from 0 to size inclusive is accepted, and anything
   * else throws IndexOutOfBoundsException before markers are touched.
   */
  public ListBlock addItem(TextItem item, int index) {
    this.items.add(index, item);
    this.refreshMarkers();
    return this;
  }

  public ListBlock addText(String string) {
    return this.addText(string, this.items.size());
  }

  /**
   * Wraps the string in a new TextItem, which renders it at once when it is not null.
   */
  public ListBlock addText(String string, int index) {
    return this.addItem(TextItem.create(string), index);
  }

  public NumberingStyle getBulletType() {
    return this.bulletType;
  }

  /**
   * Each style setter stores its value and recomputes every marker, so the final markers depend
   * only on the field values and not on the order of setter calls.
   */
  public ListBlock setBulletType(NumberingStyle type) {
    this.bulletType = type;
    this.refreshMarkers();
    return this;
  }

  public ListBlock setDelimiter(DelimiterStyle format) {
    this.delimiter = format;
    this.refreshMarkers();
    return this;
  }

  public ListBlock setEmphasis(EmphasisStyle emphasis) {
    this.emphasis = emphasis;
    this.refreshMarkers();
    return this;
  }

}
