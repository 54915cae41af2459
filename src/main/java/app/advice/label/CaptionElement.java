/*
 * Lays out and draws one caption string inside a label widget, using padding, text layout, spacing
 * and justification copied from a CaptionFactory. update stores the widget, and every later
 * measure or attach call reads its text and size, so update must come first. The four measure
 * methods add inset values around a font measurement and return 0 when there is no text. attach
 * remembers the last text reference, width and height. It redoes truncation and bidi reordering
 * only when one of these changes, so unchanged redraws reuse layoutResult. The truncation cache
 * and the bidi formatter are created lazily, on the first draw that needs each.
 */
package app.advice.label;

import app.feature.capture.Recordable;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import font.bitmap.TextTruncator;
import app.font.load.ViewFactory;
import app.i18n.bundle.bidi.BidiFormatter;
import app.i18n.bundle.bidi.BidiSequence;
import app.ui.container.Labelable;
import app.ui.layout.value.Insets;
import app.ui.view.Sizer;

public class CaptionElement<T extends Labelable.LabelWidget> implements Sizer<T>
{
  public Insets padding;
  public TextLayout font;
  public int lineSpacing;
  public Justification justifyX;
  public Justification justifyY;

  public Labelable textSource;
  public CharSequence lastText;
  /**
   * Both start at Integer.MIN_VALUE so that the first attach cannot match any real widget size and
   * always builds layoutResult.
   */
  public int lastWidth = Integer.MIN_VALUE;
  public int lastHeight = Integer.MIN_VALUE;
  /**
   * Holds the reordered and possibly truncated text from the last recompute in attach. It is drawn
   * on every attach until the text, width or height changes.
   */
  public BidiSequence layoutResult;

  public BidiFormatter measurer;
  public TextTruncator.TruncateCache ellipsizer;

  public CaptionElement(CaptionFactory binder)
  {
    this.padding = CaptionFactory.padding(binder);
    this.font = CaptionFactory.font(binder);
    this.lineSpacing = CaptionFactory.lineSpacing(binder);
    this.justifyX = CaptionFactory.justifyX(binder);
    this.justifyY = CaptionFactory.justifyY(binder);
  }

  @Override
  public void update(T labeled)
  {
    this.textSource = labeled;
  }

  @Override
  public int getMeasuredWidth()
  {
    // Adds the getTop and getLeft insets to the font's full text width; for example 4 + 60 + 4 =
    // 68.
    return this.textSource.getText() != null ? this.padding.getTop() + this.font.measureWidth(this.textSource.getText()) + this.padding.getLeft() : 0;
  }

  @Override
  public int measureWidth(int width)
  {
    // Subtracts getRight and getBottom from the offered width before asking indexBefore, then adds
    // getTop and getLeft to the result.
    return this.textSource.getText() != null ? this.padding.getTop() + this.font.indexBefore(this.textSource.getText(), width - this.padding.getRight() - this.padding.getBottom()) + this.padding.getLeft() : 0;
  }

  @Override
  public int measureHeight(int width)
  {
    // The text is measured against the offered width less getTop and getLeft, then getRight and
    // getBottom are added to that height.
    return this.textSource.getText() != null
        ? this.padding.getRight()
            + this.font.measurePrefix(this.textSource.getText(), width - this.padding.getTop() - this.padding.getLeft())
            + this.padding.getBottom()
        : 0;
  }

  @Override
  public int getMeasuredHeight()
  {
    return this.textSource.getText() != null ? this.padding.getRight() + this.font.measure(this.textSource.getText()) + this.padding.getBottom() : 0;
  }

  @Override
  public void attach(Recordable recordable)
  {
    final CharSequence text = this.textSource.getText();

    if (text != null)
    {
      final int newWidth = this.textSource.getW();
      final int newHeight = this.textSource.getHeight();

      // Cache truncation and formatting
      if (text != this.lastText || newWidth != this.lastWidth || newHeight != this.lastHeight)
      {
        this.lastText = text;
        this.lastWidth = newWidth;
        this.lastHeight = newHeight;

        final CharSequence truncatedText;

        // Apply ellipsization
        if (newHeight <= this.getTotal())
        {
          if (this.ellipsizer == null)
          {
            this.ellipsizer = TextTruncator.TruncateCache.create();
          }

          // The truncation width is the widget width less two insets; for example 100 - 4 - 6 =
          // 90.
          truncatedText = this.ellipsizer.truncateCached(this.font, text, newWidth - this.padding.getTop() - this.padding.getLeft());
        }
        else
        {
          truncatedText = text;
        }

        // Apply BIDI
        if (this.measurer == null)
        {
          this.measurer = BidiFormatter.create(truncatedText.length());
        }

        this.layoutResult = this.measurer.reorder(truncatedText);
      }

      // The inner box is recomputed on every draw, and getTop and getRight also serve as the draw
      // origin.
      final int fontWidth = newWidth - this.padding.getTop() - this.padding.getLeft();
      final int fontHeight = newHeight - this.padding.getRight() - this.padding.getBottom();

      // Draw Text
      this.font.draw(recordable, this.layoutResult, this.lineSpacing, this.padding.getTop(), this.padding.getRight(), fontWidth, fontHeight, this.justifyX, this.justifyY);
    }
  }

  /**
   * Returns the font's length, which attach uses as the height threshold for truncating.
   */
  public int getTotal()
  {
    return this.font.length();
  }

  @Override
  public void onRecordableAttached(Recordable output)
  {
  }

  /**
   * Returns false for every point, so the caption never takes part in hit testing.
   */
  @Override
  public boolean isInRange(int x, int y)
  {
    return false;
  }

  /**
   * Holds the immutable style values that each CaptionElement copies at construction. Being
   * abstract, it leaves the Keyed contract to its subclasses.
   */
  public abstract static class CaptionFactory implements ViewFactory.Keyed
  {
    public final Insets padding;
    public final TextLayout font;
    public final int lineSpacing;
    public final Justification justifyX;
    public final Justification justifyY;

    public CaptionFactory(Insets padding, TextLayout font, int lineSpacing, Justification justifyX, Justification justifyY)
    {
      this.padding = padding;
      this.font = font;
      this.lineSpacing = lineSpacing;
      this.justifyX = justifyX;
      this.justifyY = justifyY;
    }

    public static Insets padding(CaptionFactory object)
    {
      return object.padding;
    }

    public static TextLayout font(CaptionFactory object)
    {
      return object.font;
    }

    public static int lineSpacing(CaptionFactory object)
    {
      return object.lineSpacing;
    }

    public static Justification justifyX(CaptionFactory object)
    {
      return object.justifyX;
    }

    public static Justification justifyY(CaptionFactory object)
    {
      return object.justifyY;
    }
  }

  /**
   * The setters return this so calls can be chained. None of them clears lastText, so a cached
   * layoutResult stays in use until the text or size changes.
   */
  public CaptionElement setFont(TextLayout font)
  {
    this.font = font;
    return this;
  }

  public TextLayout getFont()
  {
    return this.font;
  }

  public CaptionElement setLineSpacing(int lineSpacing)
  {
    this.lineSpacing = lineSpacing;
    return this;
  }

  public int getLineSpacing()
  {
    return this.lineSpacing;
  }

  public CaptionElement setJustifyX(Justification justifyX)
  {
    this.justifyX = justifyX;
    return this;
  }

  // The label views set the colour and the justification under these names; the colour is the
  // value the factory hands in third.
  public CaptionElement setFontColor(int color)
  {
    this.lineSpacing = color;
    return this;
  }

  /**
   * Writes justifyX only; justifyY keeps its value.
   */
  public CaptionElement setJustification(Justification justification)
  {
    this.justifyX = justification;
    return this;
  }
}
