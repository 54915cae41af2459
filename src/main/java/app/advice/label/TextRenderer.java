/*
 * Draws a toggle button's text, picking a colour from its toggle and activation states, and
 * truncates the text to the available width when the button is no taller than the font's length().
 * The constructor copies a TextRendererParams, built by create from Settings2 or taken from the
 * ViewFactory cache, into its own fields. update must set the host before the measuring methods or
 * attach run, since they read it unguarded. Each attach tracks toggle-state changes to pair mouse
 * release and pump calls, refreshes displayText when the text object or size changes, then draws
 * through linkSequence, which reads displayText. reset ends a pending release.
 */
package app.advice.label;

import app.cache.Settings2;
import app.color.ArgbColors;
import app.feature.capture.Recordable;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import font.bitmap.TextTruncator;
import app.font.load.ViewFactory;
import app.input.Disposable;
import app.input.Mouse;
import app.text.markup.Decoration;
import app.text.markup.StyledText;
import app.ui.layout.value.Insets;
import app.ui.menu2.ToggleButton3;
import app.ui.state.ActivationState;
import app.view.core.control.Pool;

public class TextRenderer<T extends ToggleButton3>
implements Pool<T> {
  /**
   * Colours go into colors in the order normal, normal-focus, ready, ready-focus, pressed,
   * pressed-focus, disabled, so each toggle state owns an adjacent pair and disabled sits alone at
   * index 6.
   */
  public TextRenderer(TextRendererParams config) {
    this.padding = TextRendererParams.getInsets(config);
    this.background = TextRendererParams.getBackground(config);
    this.font = TextRendererParams.getFont(config);
    this.colors[0] = TextRendererParams.getColorNormal(config);
    this.colors[1] = TextRendererParams.getColorNormalFocus(config);
    this.colors[2] = TextRendererParams.getColorReady(config);
    this.colors[3] = TextRendererParams.getColorReadyFocus(config);
    this.colors[4] = TextRendererParams.getColorPressed(config);
    this.colors[5] = TextRendererParams.getColorPressedFocus(config);
    this.colors[6] = TextRendererParams.getColorDisabled(config);
    this.startDecor = TextRendererParams.getJustifyX(config);
    this.endDecor = TextRendererParams.getJustifyY(config);
  }

  public TextRenderer(ViewFactory ui) { this((TextRendererParams)ui.findCached(TYPE)); }

  public final Decoration linkRun = new TextLinkRun(this);
  public final StyledText linkSequence = new LinkCharSequence(this);
  public ToggleButton3.ToggleState state;
  public Insets padding;
  public ToggleButton3 host;
  public Disposable background;
  public int[] colors = new int[7];
  public CharSequence text, displayText;
  public TextLayout font;
  /**
   * Holds the Mouse whose release was called on leaving NORMAL; non-null means a matching pump is
   * still owed.
   */
  public Mouse focusRing = null;
  /**
   * Starting at Integer.MIN_VALUE makes the first attach at any real size treat the size as
   * changed and compute displayText.
   */
  public int lastWidth = Integer.MIN_VALUE, lastHeight = Integer.MIN_VALUE;
  public TextTruncator.TruncateCache truncator;
  public Justification startDecor, endDecor;

  /**
   * Only colors[0] and colors[2] change, with colors[2] getting the value scaled by 1.2 through
   * ArgbColors.scaleRgb; the focus, pressed and disabled colours stay as configured.
   */
  public void setAlpha(int alpha) {
    this.colors[0] = alpha;
    this.colors[2] = ArgbColors.scaleRgb(alpha, 1.2F);
  }

  //<editor-fold desc="Factory">
  public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();

  public static class TextRendererParams
  implements ViewFactory.Keyed {
    public final Insets padding;
    public final Disposable background;
    public final TextLayout font;
    public final int colorNormal, colorNormalFocus, colorReady, colorReadyFocus, colorPressed, colorPressedFocus, colorDisabled;
    public final Justification justifyX, justifyY;

    public static Insets getInsets(TextRendererParams style) { return style.padding; }

    public static Disposable getBackground(TextRendererParams style) { return style.background; }

    public static TextLayout getFont(TextRendererParams style) { return style.font; }

    public static int getColorNormal(TextRendererParams style) { return style.colorNormal; }

    public static int getColorNormalFocus(TextRendererParams style) { return style.colorNormalFocus; }

    public static int getColorReady(TextRendererParams style) { return style.colorReady; }

    public static int getColorReadyFocus(TextRendererParams style) { return style.colorReadyFocus; }

    public static int getColorPressed(TextRendererParams style) { return style.colorPressed; }

    public static int getColorPressedFocus(TextRendererParams style) { return style.colorPressedFocus; }

    public static int getColorDisabled(TextRendererParams style) { return style.colorDisabled; }

    public static Justification getJustifyX(TextRendererParams style) { return style.justifyX; }

    public static Justification getJustifyY(TextRendererParams style) { return style.justifyY; }

    public TextRendererParams(Insets padding, Disposable background, TextLayout font, int colorNormal, int colorNormalFocus, int colorReady, int colorReadyFocus, int colorPressed, int colorPressedFocus, int colorDisabled, Justification justifyX, Justification justifyY) {
      this.padding = padding;
      this.background = background;
      this.font = font;
      this.colorNormal = colorNormal;
      this.colorNormalFocus = colorNormalFocus;
      this.colorReady = colorReady;
      this.colorReadyFocus = colorReadyFocus;
      this.colorPressed = colorPressed;
      this.colorPressedFocus = colorPressedFocus;
      this.colorDisabled = colorDisabled;
      this.justifyX = justifyX;
      this.justifyY = justifyY;
    }

    @Override
    public final ViewFactory.IdentityKey getType() { return TYPE; }

    /**
     * The background comes from ui.getCheckedDrawable() rather than from cfg, and the colour keys
     * n, nf, r, rf, p, pf, d follow the constructor order.
     */
    public static TextRendererParams create(ViewFactory ui, Settings2 cfg) { return new TextRendererParams(ui.parseScaleType(cfg.getString("padding")), ui.getCheckedDrawable(), ui.parseTextAppearance(cfg.getString("font"), cfg.getString("font_style")), ui.parseIntOrDefault(cfg.getString("font_color_n")), ui.parseIntOrDefault(cfg.getString("font_color_nf")), ui.parseIntOrDefault(cfg.getString("font_color_r")), ui.parseIntOrDefault(cfg.getString("font_color_rf")), ui.parseIntOrDefault(cfg.getString("font_color_p")), ui.parseIntOrDefault(cfg.getString("font_color_pf")), ui.parseIntOrDefault(cfg.getString("font_color_d")), ui.parseJustify(cfg.getString("font_justify_x")), ui.parseJustify(cfg.getString("font_justify_y"))); }
  }
  //</editor-fold>

  @Override
  public int getCapacity() { return font.length(); }

  //<editor-fold desc="Sizing">
  @Override
  public int getMeasuredWidth() { return (host.getText() != null) ? (this.padding.getTop() + this.font.measureWidth(host.getText()) + this.padding.getLeft()) : 0; }

  @Override
  public int measureWidth(int width) { return (host.getText() != null) ? (this.padding.getTop() + this.font.indexBefore(host.getText(), width - this.padding.getRight() - this.padding.getBottom()) + this.padding.getLeft()) : 0; }

  @Override
  public int measureHeight(int width) { return (host.getText() != null) ? (this.padding.getRight() + this.font.measurePrefix(host.getText(), width - this.padding.getTop() - this.padding.getLeft()) + this.padding.getBottom()) : 0; }

  @Override
  public int getMeasuredHeight() { return (host.getText() != null) ? (this.padding.getRight() + this.font.measure(host.getText()) + this.padding.getBottom()) : 0; }
  //</editor-fold>

  //<editor-fold desc="Presentation">
  @Override
  public boolean isInRange(int x, int y) { return (x >= 0) && (y >= 0) && (x < host.getW()) && (y < host.getHeight()); }

  @Override
  public void attach(Recordable renderer) {
    int width = host.getW(), height = host.getHeight();
    // On the very first attach state is null, so only the state is recorded and no mouse call is
    // made.
    if (host.getToggleState() != state) {
      if (state != null) {
        Mouse mouse = host.getOwner().getMouse();
        if (mouse != null) {
          // Returning to NORMAL pumps the stored mouse once, and leaving NORMAL calls release with
          // the background once; focusRing keeps either call from repeating.
          if (host.getToggleState() == ToggleButton3.ToggleState.NORMAL) {
            if (focusRing != null) {
              mouse.pump();
              focusRing = null;
            }
          } else if ((state == ToggleButton3.ToggleState.NORMAL) && (focusRing == null)) {
            mouse.release(background);
            focusRing = mouse;
          }
        }
      }
      state = host.getToggleState();
    }
    CharSequence testText = host.getText();
    // Text is compared by reference, so a new CharSequence with equal content still triggers a
    // refresh, while changes inside the same object do not.
    if ((testText != text) || (width != lastWidth) || (height != lastHeight)) {
      text = testText;
      lastWidth = width;
      lastHeight = height;
      // With getCapacity() at 16, a height of 16 truncates the text to the width minus the
      // getTop() and getLeft() padding, while a height of 40 shows it whole. The truncator cache
      // is made only when first needed.
      if (height <= getCapacity()) {
        if (truncator == null) { truncator = TextTruncator.TruncateCache.create(); }
        displayText = truncator.truncateCached(font, text, width - this.padding.getTop() - this.padding.getLeft());
      } else { displayText = text; }
    }
    if (text != null) {
      // The colour index is twice the toggle ordinal, plus one when highlighted: ordinal 1 gives
      // colors[2], or colors[3] if ENABLED_HIGHLIGHTED. DISABLED always takes colors[6], whatever
      // the toggle state.
      int column = (host.getToggleState().ordinal()) * 2;
      final int color = host.getActivationState() == ActivationState.DISABLED ? (this.colors[6]) : (host.getActivationState() == ActivationState.ENABLED_HIGHLIGHTED ? (this.colors[column + 1]) : (this.colors[column]));
      // The text box starts at (getTop(), getRight()) and spans the size minus padding on each
      // axis. It is justified by startDecor and endDecor, which hold justifyX and justifyY.
      this.font.draw(renderer, linkSequence, color, this.padding.getTop(), this.padding.getRight(), width - this.padding.getTop() - this.padding.getLeft(), height - this.padding.getRight() - this.padding.getBottom(), startDecor, endDecor);
    }
  }

  @Override
  public void onRecordableAttached(Recordable recordable) {}

  @Override
  public void update(ToggleButton3 host) { this.host = host; }

  @Override
  public void reset() {
    // Pumps a mouse that attach left released, so release and pump stay paired when the renderer
    // is reset.
    if (this.focusRing != null) {
      this.focusRing.pump();
      this.focusRing = null;
    }
  }
  //</editor-fold>
}
