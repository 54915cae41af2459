/*
 * Base for document blocks that turn a source string into styled text with tracked link segments.
 * setSource runs the source through PhoneNumberHelper.apply, which reports each link to a listener
 * that records a Segment, then stores a bidi-reordered layout of the result. updateState and
 * refreshSegments later recolor or remove underlines over those segment ranges in the rendered
 * AnnotatedText, and linkAt maps a character offset back to a segment's text. Subclasses supply
 * the reference counting.
 */
package app.text.block;

import app.color.ArgbColors;
import app.i18n.bundle.bidi.BidiFormatter;
import app.i18n.bundle.bidi.BidiSequence;
import app.logging.Logs;
import app.phone.util.PhoneNumberHelper;
import app.refcount.RefCounted;
import app.richtext.RichDocument;
import app.text.markup.MarkupDecorator;
import app.text.model.AnnotatedText;
import java.util.ArrayList;
import java.util.List;

public abstract class Block<T> implements RefCounted {

  /**
   * Styled output of the last non-null setSource; updateState and refreshSegments cast it to
   * AnnotatedText to restyle ranges.
   */
  public CharSequence rendered;
  /**
   * One entry per link reported while rendering; null until a non-null source is set, and null
   * again after setSource(null).
   */
  public List<Segment> segments;
  public String source;

  /**
   * Bidi-reordered form of rendered, used by getLayout and toString.
   */
  public BidiSequence layout;

  /**
   * Static accessor so the anonymous listener in setSource can reach the enclosing block's list.
   */
  public static List getSegments(Block block) {
    return block.segments;
  }

  public final String getSource() {
    return source;
  }

  public final CharSequence getLayout() {
    return layout;
  }

  @Override
  public final String toString() {
    CharSequence layout = getLayout();
    return layout != null? layout.toString():null;
  }

  /**
   * Restyles only segments whose text equals state. Segments the matcher accepts get the look
   * chosen by position, and the rest are painted with color. An unknown position is logged rather
   * than thrown, so that segment keeps its current styling. Requires rendered to be an
   * AnnotatedText, or the cast fails.
   */
  public void updateState(String state, RichDocument.Position position, int color, RichDocument.Matcher matcher) {
    if (segments != null) {
      for (int i = 0; i < segments.size(); i++) {
        Segment segment = segments.get(i);
        if (segment.getText().equals(state)) {
          if (matcher.matches(segment.getText())) {
            AnnotatedText text = (AnnotatedText) rendered;
            if (segment.isLink()) {
              // hover and selection blend the link color towards white
              switch (position) {
                // The end field holds the highlight value the link listener reported, so ORIGINAL
                // paints that value back unchanged.
                case ORIGINAL:  text.colorRange(segment.getEnd(), segment.getStart(), segment.getLength());                                              break;
                case ROLLOVER:  text.colorRange(ArgbColors.interpolate(0.25f, segment.getEnd(), 0xffffffff), segment.getStart(), segment.getLength()); break;
                case SELECTED:  text.colorRange(ArgbColors.interpolate(0.5f, segment.getEnd(), 0xffffffff), segment.getStart(), segment.getLength());  break;
                default:        Logs.error("Link status not implemented: "+position);                                                                    break;
              }
            } else {
              switch (position) {
                // Non-link segments lose their underline in the original state and take the given
                // color on rollover or selection.
                case ORIGINAL:                  text.clearUnderlineRange(segment.getStart(), segment.getLength());   break;
                case ROLLOVER: case SELECTED:   text.colorRange(color, segment.getStart(), segment.getLength());     break;
                default:                        Logs.error("Link status not implemented: "+position);                break;
              }
            }
          } else {
            ((AnnotatedText) rendered).colorRange(color, segment.getStart(), segment.getLength());
          }
        }
      }
    }
  }

  /**
   * Ranges are half-open: a segment with start 4 and length 3 answers offsets 4, 5 and 6 but not
   * 7. The first matching segment in list order wins, and null means no segment covers the offset.
   */
  public String linkAt(int offset) {
    for (int i = 0; i < segments.size(); i++) {
      Segment segment = segments.get(i);
      if (offset >= segment.getStart() && offset < segment.getStart() + segment.getLength()) {
        return segment.getText();
      }
    }
    return null;
  }

  /**
   * Resets every segment, whatever its path, to its resting look: matched links get their stored
   * highlight back, matched non-links lose the underline, and unmatched segments take color.
   */
  public void refreshSegments(int color, RichDocument.Matcher matcher) {
    if (segments != null) {
      for (int i = 0; i < segments.size(); i++) {
        Segment segment = segments.get(i);
        if (matcher.matches(segment.getText())) {
          AnnotatedText text = (AnnotatedText) rendered;
          if (segment.isLink()) {
            text.colorRange(segment.getEnd(), segment.getStart(), segment.getLength());
          } else {
            text.clearUnderlineRange(segment.getStart(), segment.getLength());
          }
        } else {
          ((AnnotatedText) rendered).colorRange(color, segment.getStart(), segment.getLength());
        }
      }
    }
  }

  /**
   * The existing segment list is cleared and reused, so segments from a previous source never
   * survive. Returns this cast to T so subclass setters can chain.
   */
  public final T setSource(String source) {
    this.source = source;
    if (this.source != null) {
      if (segments == null) {
        segments = new ArrayList<>(8);
      } else {
        segments.clear();
      }
      // Each link the helper finds arrives through onLink and becomes a Segment; the listener asks
      // for highlighting and underlining with a fixed highlight color.
      rendered = PhoneNumberHelper.apply(source, new MarkupDecorator.LinkListener() {
          @Override public void onLink(String path, boolean all, int highlight, int start, int length) { getSegments(Block.this).add(Segment.create(path, all, highlight, start, length)); }
          @Override public boolean isHighlighted() { return true; }
          @Override public int getHighlightColor() { return 0xffff0000; }
          @Override public boolean isUnderlined() { return true; }
      });
      // Layout is derived after rendering, so it reflects the styled text rather than the raw
      // source.
      layout = BidiFormatter.reorderText(rendered);
    } else {
      // A null source clears all derived state, so toString then returns null.
      rendered = null;
      segments = null;
      layout = null;
    }
    return (T) this;
  }

  private static final class Segment {

    public int start;
    public int end;
    public boolean link;
    public String text;
    public int length;

    public int getStart() {
      return start;
    }

    public int getEnd() {
      return end;
    }

    public int getLength() {
      return length;
    }

    public boolean isLink() {
      return link;
    }

    public String getText() {
      return text;
    }

    /**
     * Parameter order is text, link, end, start, length; onLink passes its all flag as link and
     * its highlight as end.
     */
    public static Segment create(String text, boolean link, int end, int start, int length) {
      return build(text, link, end, start, length);
    }

    public static Segment build(String text, boolean link, int end, int start, int length) {
      Segment segment = new Segment();
      segment.text = text;
      segment.link = link;
      segment.end = end;
      segment.start = start;
      segment.length = length;
      return segment;
    }

  }

}
