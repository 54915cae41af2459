/*
 * Draws a framed caption for a text input control, and draws the input's background when no later
 * control follows it in its container tree. The element copies its style from a
 * TransitionTextFactory, and update sets the input that hasTransitionText and both attach methods
 * read, so update must run before attach. getControlLayouter returns a TransitionTextDrawer. This
 * inner object reports zero size and, on attach, centres a frame, a decoration mesh and the text
 * within the input, mirroring the frame for right-to-left text. getCounterValue builds a new
 * Animation from the factory on every call.
 */
package app.advice.label;

import animation.Animation;
import app.cache.Settings2;
import app.feature.capture.Recordable;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.i18n.bundle.bidi.BidiDirection;
import app.math.MathUtils;
import app.mesh.Mesh;
import app.ui.container.ContainerView;
import app.ui.control.BaseControl;
import app.ui.control.AbstractPanel;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.ui.menu2.TextInput;
import app.view.core.control.Joiner;
import app.view.core.event.Holder;

public class TransitionTextElement<T extends TextInput> implements Joiner<T>
{
  public static final ViewFactory.IdentityKey KEY = new ViewFactory.IdentityKey();
  /**
   * hasTransitionText finds this control among container items by comparing references.
   */
  public TextInput TextInput;
  public final Animation.Factory animationFactory;

  public final Insets textSource;
  public final Margin font;
  public final Offset fontStyle;
  public final MaxSize minimumSize;

  public final TextLayout fontColor;
  public final int gapping;

  public final Justification justifyX;
  public final Justification justifyY;

  public final Mesh decoration;

  public final Mesh frame;
  public final Mesh backgroundDrawable;

  public TransitionTextElement(ViewFactory loader)
  {
    // Looks the factory up in the ViewFactory cache under KEY and casts it to
    // TransitionTextFactory.
    this((TransitionTextFactory) loader.findCached(KEY));
  }

  public TransitionTextElement(TransitionTextFactory parent)
  {
    this.animationFactory = TransitionTextFactory.transitionFactory(parent);

    this.textSource = TransitionTextFactory.textSource(parent);
    this.font = TransitionTextFactory.font(parent);
    this.fontStyle = TransitionTextFactory.fontStyle(parent);
    this.minimumSize = TransitionTextFactory.minimumSize(parent);

    this.fontColor = TransitionTextFactory.fontColor(parent);
    this.gapping = TransitionTextFactory.gapping(parent);
    this.justifyX = TransitionTextFactory.justifyX(parent);
    this.justifyY = TransitionTextFactory.justifyY(parent);

    this.decoration = TransitionTextFactory.decoration(parent);

    this.frame = TransitionTextFactory.frame(parent);
    this.backgroundDrawable = TransitionTextFactory.backgroundDrawable(parent);
  }

  @Override
  public Holder.Content getControlLayouter()
  {
    // Each call creates a new drawer. The drawer reads the outer element's fields at draw time, so
    // later updates are visible to it.
    return new TransitionTextDrawer();
  }

  // TRUE if another control follows this one, null if this one was reached without a follower, FALSE otherwise
  public final Boolean hasTransitionText(ContainerView parent, boolean p)
  {
    Boolean u;
    AbstractPanel c;

    // Walks the items depth first, in order. p records whether the target has already been passed,
    // and once p is true the next BaseControl item met returns TRUE.
    for (int i = 0, n = parent.getItemCount(); i < n; i++)
    {
      // Only BaseControl items are checked or descended into. The recursion casts each of them to
      // ContainerView, so any BaseControl item reached here must also be a ContainerView.
      if ((c = parent.getItem(i)) instanceof BaseControl)
      {
        if (c == this.TextInput)
        {
          p = true;
        }
        else if (p)
        {
          return Boolean.TRUE;
        }

        // The child search carries p downward. A null result means the child ended with p true and
        // no follower, so later siblings count as following. TRUE is passed straight up, and FALSE
        // leaves p as it was.
        u = hasTransitionText((ContainerView) c, p);

        if (u == null)
        {
          p = true;
        }
        else if (u.booleanValue() == true)
        {
          return Boolean.TRUE;
        }
      }
    }

    // Returning null rather than FALSE tells the caller that the target has been passed, so the
    // caller keeps looking through its own later items.
    return p ? null : Boolean.FALSE;
  }

  @Override
  public void attach(Recordable input)
  {
    // Draw the background only when no other control follows this one
    if (this.hasTransitionText(this.TextInput.parent, false) != Boolean.TRUE)
    {
      // The search starts at the input's direct parent with p false. FALSE and null both draw the
      // background over the input's full width and height. The != test works because the search
      // returns the Boolean.TRUE constant itself.
      this.backgroundDrawable.drawRegionWithFlags(input, 0, 0, this.TextInput.getW(), this.TextInput.getHeight(), input.getFlags());
    }
  }

  @Override
  public Animation getCounterValue()
  {
    // A fresh Animation is created on every call; none is kept.
    return this.animationFactory.create();
  }

  @Override
  public void update(T TextInput)
  {
    this.TextInput = TextInput;
  }

  /**
   * Reports 0 for every size query, so layout gives it no space of its own; relayout and the state
   * update do nothing.
   */
  public class TransitionTextDrawer implements Holder.Content
  {
    @Override
    public int getMeasuredWidth()
    {
      return 0;
    }

    @Override
    public int getMeasuredHeight()
    {
      return 0;
    }

    @Override
    public void attach(Recordable output)
    {
      int fW = 0;
      int fH = 0;
      int tW;
      int tH;
      CharSequence text = TransitionTextElement.this.TextInput.getText();

      if (text != null)
      {
        // The text width is the smaller of the measured width and minimumSize's width. The gap fW
        // comes from font and applies only when there is text.
        tW = MathUtils.min(TransitionTextElement.this.fontColor.measureWidth(text), TransitionTextElement.this.minimumSize.getWidth());
        fW = TransitionTextElement.this.font.getValue();
        // The height is the text wrapped to tW, limited by minimumSize's height.
        tH = MathUtils.min(TransitionTextElement.this.fontColor.measurePrefix(text, tW), TransitionTextElement.this.minimumSize.getHeight());
      }
      else
      {
        tW = 0;
        // With no text, the width is 0 and the height comes from fontColor's length.
        tH = TransitionTextElement.this.fontColor.length();
      }

      // The decoration's getHeight is counted on both sides, and fontStyle's offsets set a floor.
      // For example, 12 + 4 + 80 + 12 = 108, or 120 if getOffsetX is 120.
      final int width = MathUtils.max(TransitionTextElement.this.decoration.getHeight() + fW + tW + TransitionTextElement.this.decoration.getHeight(), TransitionTextElement.this.fontStyle.getOffsetX());
      final int height = MathUtils.max(tH, TransitionTextElement.this.fontStyle.getOffsetY());

      // Centres the box in the input; for example, an input 200 wide and a box 108 wide give x 46.
      final int x = (TransitionTextElement.this.TextInput.getW() - width) / 2;
      final int y = (TransitionTextElement.this.TextInput.getHeight() - height) / 2;

      if (BidiDirection.detect(text) == BidiDirection.L2R)
      {
        // The frame is grown outward by the insets: getTop to the left, getRight upward, and
        // getLeft and getBottom added to the far sides.
        TransitionTextElement.this.frame.drawRegionWithFlags(output, x - TransitionTextElement.this.textSource.getTop(), y - TransitionTextElement.this.textSource.getRight(),
            width + TransitionTextElement.this.textSource.getTop() + TransitionTextElement.this.textSource.getLeft(), height + TransitionTextElement.this.textSource.getRight() + TransitionTextElement.this.textSource.getBottom(),
            output.getFlags());
        // The decoration sits at the left edge of the box and is centred vertically, using its
        // getWidth as its height.
        TransitionTextElement.this.decoration.drawWithFlags(output, x, y + (height - TransitionTextElement.this.decoration.getWidth()) / 2, output.getFlags());
        // The text starts after the decoration and the gap fW. gapping is passed as the third
        // argument to draw.
        TransitionTextElement.this.fontColor.draw(output, text, TransitionTextElement.this.gapping, x + TransitionTextElement.this.decoration.getHeight() + fW, y, tW, height, TransitionTextElement.this.justifyX,
            TransitionTextElement.this.justifyY);
      }
      else
      {
        // Right-to-left mirrors only the frame, around the label's horizontal centre. popMatrix
        // must follow so that the decoration and text are placed unmirrored.
        output.scale(-1, +1, TransitionTextElement.this.TextInput.getW() / 2, 0);
        TransitionTextElement.this.frame.drawRegionWithFlags(output, x - TransitionTextElement.this.textSource.getTop(), y - TransitionTextElement.this.textSource.getRight(),
            width + TransitionTextElement.this.textSource.getTop() + TransitionTextElement.this.textSource.getLeft(), height + TransitionTextElement.this.textSource.getRight() + TransitionTextElement.this.textSource.getBottom(),
            output.getFlags());
        output.popMatrix();
        // For right-to-left text the decoration moves past the text, to x + 12 + 80 + 4 = 142 in
        // the example above.
        TransitionTextElement.this.decoration.drawWithFlags(output, TransitionTextElement.this.decoration.getHeight() + x + tW + fW, y + (height - TransitionTextElement.this.decoration.getWidth()) / 2,
            output.getFlags());
        // The text starts one decoration width in, at 46 + 12 = 58, so the gap fW falls between
        // the text and the decoration.
        TransitionTextElement.this.fontColor.draw(output, text, TransitionTextElement.this.gapping, x + TransitionTextElement.this.decoration.getHeight(), y, tW, height, TransitionTextElement.this.justifyX,
            TransitionTextElement.this.justifyY);
      }
    }

    @Override
    public void onRecordableAttached(Recordable output)
    {
    }

    @Override
    public void relayout()
    {
    }

    @Override
    public void update(BaseControl.ControlState state)
    {
    }

    @Override
    public int measureWidth(int width)
    {
      return 0;
    }

    @Override
    public int measureHeight(int height)
    {
      return 0;
    }
  }

  /**
   * Holds the immutable style values that each TransitionTextElement copies at construction;
   * getType ties it to KEY.
   */
  public static class TransitionTextFactory implements ViewFactory.Keyed
  {
    public final Animation.Factory animationFactory;

    public final Insets textSource;
    public final Margin font;
    public final Offset fontStyle;
    public final MaxSize minimumSize;

    public final TextLayout fontColor;
    public final int gapping;

    public final Justification justifyX;
    public final Justification justifyY;

    public final Mesh decoration;
    public final Mesh frame;
    public final Mesh backgroundDrawable;

    public TransitionTextFactory(Animation.Factory animationFactory, Insets textSource, Margin font, Offset fontStyle, MaxSize minimumSize, TextLayout fontColor, int gapping, Justification justifyX, Justification justifyY,
        Mesh decoration, Mesh frame, Mesh backgroundDrawable)
    {
      this.animationFactory = animationFactory;
      this.textSource = textSource;
      this.font = font;
      this.fontStyle = fontStyle;
      this.minimumSize = minimumSize;
      this.fontColor = fontColor;
      this.gapping = gapping;
      this.justifyX = justifyX;
      this.justifyY = justifyY;
      this.decoration = decoration;
      this.frame = frame;
      this.backgroundDrawable = backgroundDrawable;
    }

    public static TransitionTextFactory create(ViewFactory defaults, Settings2 attrs, Texture texture, Texture texture2)
    {
      // Arguments map by position. padding goes to textSource, gapping to font, minimum to
      // fontStyle, maximum to minimumSize, font to fontColor and font_color to gapping. indication
      // goes to decoration, background to frame, and getLeftPadding to backgroundDrawable.
      return new TransitionTextFactory(defaults.parseTransition(attrs.getString("transition")), defaults.parseScaleType(attrs.getString("padding")), defaults.parseBorder(attrs.getString("gapping")),
          defaults.parseDimension(attrs.getString("minimum")), defaults.parseAutoSize(attrs.getString("maximum")),
          defaults.parseTextAppearance(attrs.getString("font"), attrs.getString("font_style")), defaults.parseIntOrDefault(attrs.getString("font_color")),
          defaults.parseJustify(attrs.getString("font_justify_x")), defaults.parseJustify(attrs.getString("font_justify_y")), defaults.loadDrawable(texture, attrs.getString("indication")),
          defaults.loadDrawable(texture2, attrs.getString("background")), defaults.getLeftPadding());
    }

    public static Animation.Factory transitionFactory(TransitionTextFactory binder)
    {
      return binder.animationFactory;
    }

    public static Insets textSource(TransitionTextFactory binder)
    {
      return binder.textSource;
    }

    public static Margin font(TransitionTextFactory binder)
    {
      return binder.font;
    }

    public static Offset fontStyle(TransitionTextFactory binder)
    {
      return binder.fontStyle;
    }

    public static MaxSize minimumSize(TransitionTextFactory binder)
    {
      return binder.minimumSize;
    }

    public static TextLayout fontColor(TransitionTextFactory binder)
    {
      return binder.fontColor;
    }

    public static int gapping(TransitionTextFactory binder)
    {
      return binder.gapping;
    }

    public static Justification justifyX(TransitionTextFactory binder)
    {
      return binder.justifyX;
    }

    public static Justification justifyY(TransitionTextFactory binder)
    {
      return binder.justifyY;
    }

    public static Mesh decoration(TransitionTextFactory binder)
    {
      return binder.decoration;
    }

    public static Mesh frame(TransitionTextFactory binder)
    {
      return binder.frame;
    }

    public static Mesh backgroundDrawable(TransitionTextFactory binder)
    {
      return binder.backgroundDrawable;
    }

    @Override
    public final ViewFactory.IdentityKey getType()
    {
      // Returning the element's KEY is what lets the ViewFactory constructor of
      // TransitionTextElement find this factory.
      return KEY;
    }
  }
}
