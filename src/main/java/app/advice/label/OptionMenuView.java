/*
 * Measures and draws a menu of radio-style option buttons, using a style built from settings and a
 * single texture. OptionStyle.create parses the layout values and cuts each visual state's
 * background out of the texture. The constructor copies that style into arrays indexed by button
 * position (0, 1, 2) and by state slot. getButtonMeasurer hands out OptionRow objects that read
 * those shared arrays to size and paint one button each, choosing background, text colour and
 * offset from the button's touch, selection and enablement state. The view itself reports only its
 * minimum size capped by its maximum, and its hit test needs update(T) to have been called first.
 */
package app.advice.label;

import app.audio2.Audio2;
import app.cache.Settings2;
import app.feature.capture.Recordable;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;
import app.font.load.ViewFactory.Keyed;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.logging.Logs;
import app.mesh.Mesh;
import app.mesh.layout.Orientation;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.menu2.ButtonGroup2;
import app.ui.menu2.ButtonGroup2.ItemList;
import app.ui.menu2.ButtonGroup2.RadioButton;
import app.ui.menu2.ButtonGroup2.RadioButton.State;
import app.ui.menu2.ToggleButton;
import app.ui.state.ActivationState;
import app.view.core.control.Tree;

/**
 * One instance holds the per-position and per-state arrays that all of its OptionRow and EmptyRow
 * objects read. Those arrays are fixed once the constructor returns.
 */
public class OptionMenuView<T extends ButtonGroup2>
implements Tree<T> {
  /**
   * The cache key for OptionStyle. OptionStyle.getType returns it, and the ViewFactory constructor
   * looks the style up under it, so the cached object stored under this key has to be an
   * OptionStyle or that cast fails.
   */
  public static final IdentityKey TYPE = new IdentityKey();
  
  /**
   * Sizes and paints one radio button. It is an inner class so that it can read the enclosing
   * view's arrays directly. Its fields cache the last state it saw, which is what lets attach
   * measure how long the current look has been shown.
   */
  public class OptionRow implements Tree.ButtonMeasurer {
    /**
     * The bound button, set by update(RadioButton). Every other method dereferences it, so update
     * has to run before any measuring, hit testing or drawing.
     */
    public RadioButton item;
    /**
     * The last touch state seen by attach. Its ordinal picks the column in views and viewsToggled.
     * It starts null, so the first attach always records a change when the item reports a state.
     */
    public State state;
    /**
     * The last selection flag seen. When true it shifts the state column by the number of
     * ToggleButton.ButtonState values, and on disabled buttons it picks slot 9 over slot 8.
     */
    public boolean checked;
    /**
     * The last enablement seen. DISABLED selects viewsDefault, ENABLED_HIGHLIGHTED selects
     * viewsToggled, and anything else selects views.
     */
    public ActivationState enablement;
    /**
     * The timing value at which state, checked or enablement last changed. attach passes the
     * elapsed time since then to every draw call as the animation time.
     */
    public long changedAt;
    
    /**
     * Width is the largest of the normal background width, the content width with horizontal
     * padding, and the position's minimum. For example, with background 40, icon width 16, label
     * 30 and padding right 3 and bottom 3, a side-by-side alignment gives max(16,30)+6=36, so 40.
     * A minimum offsetY of 50 then raises the result to 50.
     */
    @Override public int getMeasuredWidth() {
      // The item index selects the position arrays, which hold three entries. An index outside
      // 0..2 throws ArrayIndexOutOfBoundsException here.
      int index = this.item.getIndex();
      // Column 0 of views is the normal background, so a row is never measured narrower than that
      // background.
      int mw = views[index][0].getWidth();
      Mesh view1 = this.item.getNormalDrawableValue();
      CharSequence label1 = this.item.getText();
      // Both an icon and a label: the alignment decides whether their widths combine. With only
      // one of them, only that one is measured. With neither, the background width stands.
      if (view1 != null && label1 != null)
        switch (aligns[index]) {
          case TEXT_L_VIEW_L:
          case TEXT_L_VIEW_R:
          case TEXT_C_VIEW_L:
          case TEXT_C_VIEW_R:
          case TEXT_R_VIEW_L:
          case TEXT_R_VIEW_R: {
            // Side-by-side alignments take the larger of icon width and label width, not their
            // sum, before adding padding.
            int nw = view1.getWidth();
            int lw = font.measure(label1); 
            mw = Math.max(mw, nw > lw 
              ? nw + paddings[index].getRight() + paddings[index].getBottom()
              : lw + paddings[index].getRight() + paddings[index].getBottom());
          } break;
          // TEXT_B and TEXT_T stack the icon, the gap and the label along this axis, as rendering
          // does.
          case TEXT_B:
          case TEXT_T:
            mw = Math.max(mw, view1.getWidth() + gappings[index].getValue() + font.measure(label1)
                + paddings[index].getRight() + paddings[index].getBottom());
          break;
          // An alignment missing from this switch throws here, while attach only logs the same
          // case.
          default: throw new RuntimeWrapperException("Alignment not implemented: " + aligns);
        }
      else if (view1 != null) {
        // Icon only: the icon width plus the same two padding sides used above.
        mw = Math.max(mw, view1.getWidth() + paddings[index].getRight() 
            + paddings[index].getBottom());
      } else if (label1 != null) {
        mw = Math.max(mw, font.measure(label1) + paddings[index].getRight() 
            + paddings[index].getBottom());
      }
      // Here the minimum's getOffsetY acts as the floor for width. getMeasuredHeight uses
      // getOffsetX the same way.
      return minimums[index].getOffsetY() > mw ? minimums[index].getOffsetY() : mw;
    }
    
    /**
     * The indexed variants ignore their argument: measureHeight(int) returns getMeasuredHeight(),
     * and measureWidth(int) returns getMeasuredWidth().
     */
    @Override public int measureHeight(int index) {
      return getMeasuredHeight();
    }
    
    /**
     * Height is the largest of the normal background height, the content extent with padding top
     * and left, and the position minimum's getOffsetX. For example, with padding 4 and 4, icon
     * height 16, gap 6 and a label measureWidth of 12, side-by-side gives 4+16+6+12+4=42, while
     * TEXT_B or TEXT_T give 4+max(16,12)+4=24.
     */
    @Override public int getMeasuredHeight() {
      int index = this.item.getIndex();
      int mh = views[index][0].getHeight();
      Mesh view1 = this.item.getNormalDrawableValue();
      CharSequence label1 = this.item.getText();
      if (view1 != null && label1 != null) 
        switch (aligns[index]) {
          case TEXT_L_VIEW_L:
          case TEXT_L_VIEW_R:
          case TEXT_C_VIEW_L:
          case TEXT_C_VIEW_R:
          case TEXT_R_VIEW_L:
          case TEXT_R_VIEW_R: 
            // Side-by-side alignments add icon height, gap and label extent along this axis, the
            // reverse of the width case, which took the larger of the two.
            mh = Math.max(mh, paddings[index].getTop() + view1.getHeight() 
                + gappings[index].getValue() + font.measureWidth(label1)
                + paddings[index].getLeft());
          break;
          case TEXT_B:
          case TEXT_T:
            // TEXT_B and TEXT_T take the larger of icon height and label extent rather than
            // stacking them here.
            mh = Math.max(mh, paddings[index].getTop()
                + Math.max(view1.getHeight(), font.measureWidth(label1))
                + paddings[index].getLeft());
          break;
          default: throw new RuntimeWrapperException("Alignment not implemented: " + aligns);
        }
      else if (view1 != null) {
        mh = Math.max(mh, paddings[index].getTop() + view1.getHeight()
            + paddings[index].getLeft());
      } else if (label1 != null) {
        mh = Math.max(mh, paddings[index].getTop() + font.measureWidth(label1) 
            + paddings[index].getLeft());
      }
      // The minimum's getOffsetX acts as the floor for height.
      return minimums[index].getOffsetX() > mh ? minimums[index].getOffsetX() : mh;
    }
    
    @Override public int measureWidth(int index) {
      return getMeasuredWidth();
    }
    
    /**
     * This only binds the button. The cached state fields are left alone, so the next attach
     * compares the new item against the previous one's state.
     */
    @Override public void update(RadioButton span) {
      this.item = span;
    }
    
    /**
     * Plays the view's sound and computes nothing. No size is cached, because the getters
     * recompute on every call.
     */
    @Override public void measure() {
      sound.play();
    }
    
    /**
     * Coordinates are local to the button. The box is the half-open range 0 to width and 0 to
     * height of the bound item.
     */
    @Override public boolean isInRange(int x, int y) {
      return x >= 0 && y >= 0 && x < item.getW() && y < item.getHeight();
    }
    
    /**
     * Draws one frame of the button. It first updates the cached state and timestamp, then picks
     * the background, colour and offset for that state, then draws the icon and label inside the
     * padded box. All three state checks read the same timing, so several changes in one frame
     * yield one timestamp.
     */
    @Override
    public void attach(Recordable timing) {
      if (this.item.getTouchState() != this.state) {
        this.state = this.item.getTouchState();
        this.changedAt = timing.timeMillis();
      }
      if (this.item.isSelected() != this.checked) {
        this.checked = this.item.isSelected();
        this.changedAt = timing.timeMillis();
      }
      if (this.item.getState() != this.enablement) {
        this.enablement = this.item.getState();
        this.changedAt = timing.timeMillis();
      }
      // The button's position, which indexes the paddings, gappings, aligns and the first
      // dimension of each view array.
      int offset = this.item.getIndex();
      // The state column: the touch ordinal, plus the ButtonState count when checked. It indexes
      // arrays with four columns, so it has to come out at most 3. For example, column 1 draws
      // views[offset][1] with colour sizes[2], and when highlighted it draws
      // viewsToggled[offset][1] with sizes[3].
      int state1 = (this.checked ? ToggleButton.ButtonState.getAllStates().length : 0) + this.state.ordinal();
      int width = this.item.getW();
      int height = this.item.getHeight();
      // Zero on the frame where a change is first seen, and growing until the next change.
      long animate = timing.timeMillis() - this.changedAt;
      int color1;
      int offsetX, offsetY;
      // The colour and offset slots pair with the view arrays: views uses even slots 2×state1,
      // viewsToggled uses odd slots 2×state1+1, and disabled buttons use slots 8 and 9.
      if (this.enablement != ActivationState.DISABLED) {
        if (this.enablement == ActivationState.ENABLED_HIGHLIGHTED) {
          viewsToggled[offset][state1]
            .drawRegionWithFlags(timing, 0, 0, width, height, animate);
          color1 = sizes[state1 + state1 + 1];
          offsetX = offsets[state1 + state1 + 1].getX();
          offsetY = offsets[state1 + state1 + 1].getY();
        } else {
          views[offset][state1]
            .drawRegionWithFlags(timing, 0, 0, width, height, animate);
          color1 = sizes[state1 + state1];
          offsetX = offsets[state1 + state1].getX();
          offsetY = offsets[state1 + state1].getY();
        }
      } else {
        // Disabled buttons ignore the touch state and use only the checked flag, choosing between
        // the disabled and toggled-disabled backgrounds.
        viewsDefault[offset][this.checked ? 1 : 0]
          .drawRegionWithFlags(timing, 0, 0, width, height, animate);
        color1 = sizes[this.checked ? 9 : 8];
        offsetX = offsets[this.checked ? 9 : 8].getX();
        offsetY = offsets[this.checked ? 9 : 8].getY();
      }
      Mesh view1;
      // Enabled buttons draw the item's normal drawable as the icon, and disabled ones draw its
      // pressed drawable.
      if (this.enablement != ActivationState.DISABLED) {
        view1 = item.getNormalDrawableValue();
      } else {
        view1 = item.getPressedDrawableValue();
      }
      CharSequence label1 = item.getText();
      // The content box starts at offsetX plus padding top and offsetY plus padding right. It
      // loses top and left horizontally and right and bottom vertically. For example, 100×60 with
      // top 4, left 4, right 3 and bottom 3 gives vw=92 and vh=54.
      int vw = width - (paddings[offset].getTop() + paddings[offset].getLeft());
      int vh = height - (paddings[offset].getRight() + paddings[offset].getBottom());
      // In these formulas the icon's getHeight() is its horizontal extent and its getWidth() its
      // vertical extent. The L, C and R variants differ only in horizontal justification (POPULAR,
      // CENTRED, POPULAR_OPPOSITE), and VIEW_L and VIEW_R only in which side the icon occupies.
      if (view1 != null && label1 != null) {
        switch (aligns[offset]) {
          case TEXT_L_VIEW_L:
            // Using the box above with a 16×16 icon, gap 6 and zero offset, the icon sits at x=4
            // and y=3+(54-16)/2=22. The label box starts at x=4+16+6=26 and is 92-22=70 wide.
            view1.drawWithFlags(timing, offsetX + paddings[offset].getTop(), 
                offsetY + paddings[offset].getRight() + (vh - view1.getWidth()) / 2,
                animate);
            font.draw(timing, label1, 
                color1, 
                offsetX + paddings[offset].getTop() + view1.getHeight() + gappings[offset].getValue(), 
                offsetY + paddings[offset].getRight(), 
                vw - view1.getHeight() - gappings[offset].getValue(), 
                vh, 
                Justification.POPULAR, Justification.CENTRED);
            break;
          case TEXT_L_VIEW_R:
            // The icon is pushed to the right edge: x=4+92-16=80. The label box starts at x=4, is
            // 70 wide and so ends at 74, leaving the gap of 6 before the icon.
            view1.drawWithFlags(timing, offsetX + paddings[offset].getTop() + vw - view1.getHeight(),
                offsetY + paddings[offset].getRight() + (vh - view1.getWidth()) / 2,
                animate);
            font.draw(timing, label1, 
                color1, 
                offsetX + paddings[offset].getTop(), 
                offsetY + paddings[offset].getRight(), 
                vw - view1.getHeight() - gappings[offset].getValue(), 
                vh, 
                Justification.POPULAR, Justification.CENTRED);
            break;
          case TEXT_C_VIEW_L:
            // Same positions as TEXT_L_VIEW_L, with the label centred inside its box.
            view1.drawWithFlags(timing, offsetX + paddings[offset].getTop(),
                offsetY + paddings[offset].getRight() + (vh - view1.getWidth()) / 2,
                animate);
            font.draw(timing, label1, 
                color1, 
                offsetX + paddings[offset].getTop() + view1.getHeight() + gappings[offset].getValue(), 
                offsetY + paddings[offset].getRight(), 
                vw - view1.getHeight() - gappings[offset].getValue(), 
                vh, 
                Justification.CENTRED, Justification.CENTRED);
            break;
          case TEXT_C_VIEW_R:
            // Same positions as TEXT_L_VIEW_R, with the label centred inside its box.
            view1.drawWithFlags(timing, offsetX + paddings[offset].getTop() + vw - view1.getHeight(),
                offsetY + paddings[offset].getRight() + (vh - view1.getWidth()) / 2,
                animate);
            font.draw(timing, label1, 
                color1, 
                offsetX + paddings[offset].getTop(), 
                offsetY + paddings[offset].getRight(), 
                vw - view1.getHeight() - gappings[offset].getValue(), 
                vh, 
                Justification.CENTRED, Justification.CENTRED);
            break;
          case TEXT_R_VIEW_L:
            // Same positions as TEXT_L_VIEW_L, with the label justified to the opposite side.
            view1.drawWithFlags(timing, offsetX + paddings[offset].getTop(),
                offsetY + paddings[offset].getRight() + (vh - view1.getWidth()) / 2,
                animate);
            font.draw(timing, label1, 
                color1, 
                offsetX + paddings[offset].getTop() + view1.getHeight() + gappings[offset].getValue(), 
                offsetY + paddings[offset].getRight(), 
                vw - view1.getHeight() - gappings[offset].getValue(), 
                vh, 
                Justification.POPULAR_OPPOSITE, Justification.CENTRED);
            break;
          case TEXT_R_VIEW_R:
            // Same positions as TEXT_L_VIEW_R, with the label justified to the opposite side.
            view1.drawWithFlags(timing, offsetX + paddings[offset].getTop() + vw - view1.getHeight(),
                offsetY + paddings[offset].getRight() + (vh - view1.getWidth()) / 2,
                animate);
            font.draw(timing, label1, 
                color1, 
                offsetX + paddings[offset].getTop(), 
                offsetY + paddings[offset].getRight(), 
                vw - view1.getHeight() - gappings[offset].getValue(), 
                vh, 
                Justification.POPULAR_OPPOSITE, Justification.CENTRED);
            break;
          case TEXT_B:
            // The icon is centred horizontally at the top, x=4+(92-16)/2=42 and y=3. The label
            // fills the full width below it, starting at y=3+16+6=25 with height 54-22=32.
            view1.drawWithFlags(timing, offsetX + paddings[offset].getTop() + (vw - view1.getHeight()) / 2,
                offsetY + paddings[offset].getRight(),
                animate);
            font.draw(timing, label1, 
                color1, 
                offsetX + paddings[offset].getTop(), 
                offsetY + paddings[offset].getRight() + view1.getWidth() + gappings[offset].getValue(), 
                vw, 
                vh - view1.getWidth() - gappings[offset].getValue(), 
                Justification.CENTRED, Justification.CENTRED);
            break;
          case TEXT_T:
            // The icon is centred horizontally at the bottom, y=3+54-16=41. The label starts at
            // the top, y=3, with height 32, so it ends at 35 and leaves the gap above the icon.
            view1.drawWithFlags(timing, offsetX + paddings[offset].getTop() + (vw - view1.getHeight()) / 2,
                offsetY + paddings[offset].getRight() + vh -  view1.getWidth(),
                animate);
            font.draw(timing, label1, 
                color1, 
                offsetX + paddings[offset].getTop(), 
                offsetY + paddings[offset].getRight(), 
                vw, 
                vh - view1.getWidth() - gappings[offset].getValue(), 
                Justification.CENTRED, Justification.CENTRED);
            break;
          default:
            // An unknown alignment draws only the background. Unlike the measurement methods, this
            // logs and does not throw.
            Logs.error("Alignment not implemented: " + aligns);
          break;
        }
        // Returning here keeps the single-element paths below from drawing the icon or label a
        // second time.
        return;
      }
      if (view1 != null)
        view1.drawWithFlags(timing, offsetX + paddings[offset].getTop() + (vw - view1.getHeight()) / 2,
            offsetY + paddings[offset].getRight() + (vh - view1.getWidth()) / 2,
            animate);
      else if (label1 != null) {
        // Label only: the label fills the whole padded box, and the alignment's text side still
        // picks the horizontal justification. With neither icon nor label, only the background was
        // drawn.
        switch (aligns[offset]) {
          case TEXT_L_VIEW_L:
          case TEXT_L_VIEW_R:
            font.draw(timing, label1, 
              color1, 
              offsetX + paddings[offset].getTop(), 
              offsetY + paddings[offset].getRight(), 
              vw, 
              vh, 
              Justification.POPULAR, Justification.CENTRED);
            break;
          case TEXT_C_VIEW_L:
          case TEXT_C_VIEW_R:
            font.draw(timing, label1, 
              color1, 
              offsetX + paddings[offset].getTop(), 
              offsetY + paddings[offset].getRight(), 
              vw, 
              vh, 
              Justification.CENTRED, Justification.CENTRED);
            break;
          case TEXT_R_VIEW_L:
          case TEXT_R_VIEW_R:
            font.draw(timing, label1, 
              color1, 
              offsetX + paddings[offset].getTop(), 
              offsetY + paddings[offset].getRight(), 
              vw, 
              vh, 
              Justification.POPULAR_OPPOSITE, Justification.CENTRED);
            break;
          case TEXT_B:
          // Stacked alignments centre a lone label in both axes.
          case TEXT_T:
            font.draw(timing, label1, 
              color1, 
              offsetX + paddings[offset].getTop(), 
              offsetY + paddings[offset].getRight(), 
              vw, 
              vh, 
              Justification.CENTRED, Justification.CENTRED);
            break;
          default:
            Logs.error("Alignment not implemented: " + aligns);
          break;
        }
      }
    }
    
    /**
     * Does nothing; OptionRow does all its work in attach.
     */
    @Override
    public void onRecordableAttached(Recordable timing) { }
  }
  
  /**
   * A layout for the item list that takes up no space and draws nothing. It reports only the
   * view's orientation.
   */
  public class EmptyRow implements Tree.ItemLayouter {
    @Override public final int getMeasuredHeight() {
      return 0;
    }
    
    @Override public final int measureWidth(int index) {
      return 0;
    }
    
    @Override public final int getMeasuredWidth() {
      return 0;
    }
    
    @Override public final int measureHeight(int index) {
      return 0;
    }
    
    @Override public void update(ItemList span) { }
    
    /**
     * The only value that this layouter takes from the enclosing view.
     */
    @Override public Orientation getOrientation() {
      return orientation;
    }
    
    @Override
    public void attach(Recordable timing) { }
    
    @Override
    public void onRecordableAttached(Recordable timing) { }
  }
  
  /**
   * Immutable style data, parsed once by create and cached under TYPE. Its fields come in groups
   * of colour, offset and three position meshes for each of ten visual states.
   */
  public static class OptionStyle
  implements Keyed {
    public @Override final IdentityKey getType() {
      return TYPE;
    }
    
    /**
     * Builds a style from settings keys and one texture. The texture is split into equal vertical
     * strips across its width, each spanning the full height. Each state's three meshes come from
     * the same three keys, cut at that state's strip.
     */
    public static OptionStyle create(ViewFactory param, Settings2 cfg, Texture bmp) {
      // When focusable, each of the ten states has its own strip. Otherwise the focused and
      // unfocused variants of a state share one strip.
      boolean isFocusable = cfg.getBoolean("option_focusable");
      // Without focus states, each pair of states shares one region of the texture.
      int statesPerColumn = isFocusable ? 1 : 2;
      // Ten strips with focus, and six without: four shared pairs plus the two disabled strips.
      int total = isFocusable ? 10 : 6;
      // Integer division drops any leftover pixels, so a texture whose width is not a multiple of
      // total has an unused sliver on the right.
      int regionX = bmp.getW() / total, regionY = bmp.getHeight();
      // Arguments are positional and many share a type, so reordering them would silently swap
      // states. Strip x is (n / statesPerColumn) * regionX, using integer division. For a
      // non-focusable 600-wide texture, regionX is 100, so states 0 and 1 start at 0, 6 and 7 at
      // 300, disabled at 8/2=4, giving 400, and toggled disabled at (4+1)*100=500.
      return new OptionStyle(
          param.parseOrientation(cfg.getString("orientation")),
          param.parseScaleType(cfg.getString("padding")),
          param.parseDimension(cfg.getString("minimum")),
          param.parseAutoSize(cfg.getString("maximum")),
          param.parseScaleType(cfg.getString("option_padding_l")),
          param.parseScaleType(cfg.getString("option_padding_c")),
          param.parseScaleType(cfg.getString("option_padding_r")),
          param.parseDimension(cfg.getString("option_minimum_l")),
          param.parseDimension(cfg.getString("option_minimum_c")),
          param.parseDimension(cfg.getString("option_minimum_r")),
          param.parseBorder(cfg.getString("option_gapping_l")),
          param.parseBorder(cfg.getString("option_gapping_c")),
          param.parseBorder(cfg.getString("option_gapping_r")),
          param.parseAlign(cfg.getString("option_align_l")),
          param.parseAlign(cfg.getString("option_align_c")),
          param.parseAlign(cfg.getString("option_align_r")),
          param.getTopMargin(),
          param.parseTextAppearance(
            cfg.getString("option_font"), cfg.getString("option_font_style")),
          param.parseIntOrDefault(cfg.getString("option_font_color_n")),
          param.parseGravity(cfg.getString("option_offset_n")),
          param.loadDrawable(bmp, cfg.getString("option_view_l"), 0 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_c"), 0 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_r"), 0 / statesPerColumn * regionX, 0, regionX, regionY),
          param.parseIntOrDefault(cfg.getString("option_font_color_nf")),
          param.parseGravity(cfg.getString("option_offset_nf")),
          param.loadDrawable(bmp, cfg.getString("option_view_l"), 1 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_c"), 1 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_r"), 1 / statesPerColumn * regionX, 0, regionX, regionY),
          param.parseIntOrDefault(cfg.getString("option_font_color_r")),
          param.parseGravity(cfg.getString("option_offset_r")),
          param.loadDrawable(bmp, cfg.getString("option_view_l"), 2 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_c"), 2 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_r"), 2 / statesPerColumn * regionX, 0, regionX, regionY),
          param.parseIntOrDefault(cfg.getString("option_font_color_rf")),
          param.parseGravity(cfg.getString("option_offset_rf")),
          param.loadDrawable(bmp, cfg.getString("option_view_l"), 3 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_c"), 3 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_r"), 3 / statesPerColumn * regionX, 0, regionX, regionY),
          param.parseIntOrDefault(cfg.getString("option_font_color_p")),
          param.parseGravity(cfg.getString("option_offset_p")),
          param.loadDrawable(bmp, cfg.getString("option_view_l"), 4 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_c"), 4 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_r"), 4 / statesPerColumn * regionX, 0, regionX, regionY),
          param.parseIntOrDefault(cfg.getString("option_font_color_pf")),
          param.parseGravity(cfg.getString("option_offset_pf")),
          param.loadDrawable(bmp, cfg.getString("option_view_l"), 5 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_c"), 5 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_r"), 5 / statesPerColumn * regionX, 0, regionX, regionY),
          param.parseIntOrDefault(cfg.getString("option_font_color_toggled_n")),
          param.parseGravity(cfg.getString("option_offset_toggled_n")),
          param.loadDrawable(bmp, cfg.getString("option_view_l"), 6 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_c"), 6 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_r"), 6 / statesPerColumn * regionX, 0, regionX, regionY),
          param.parseIntOrDefault(cfg.getString("option_font_color_toggled_nf")),
          param.parseGravity(cfg.getString("option_offset_toggled_nf")),
          param.loadDrawable(bmp, cfg.getString("option_view_l"), 7 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_c"), 7 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_r"), 7 / statesPerColumn * regionX, 0, regionX, regionY),
          // Option Disabled
          param.parseIntOrDefault(cfg.getString("option_font_color_d")),
          param.parseGravity(cfg.getString("option_offset_d")),
          param.loadDrawable(bmp, cfg.getString("option_view_l"), 8 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_c"), 8 / statesPerColumn * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_r"), 8 / statesPerColumn * regionX, 0, regionX, regionY),
          // Option Toggled Disabled
          param.parseIntOrDefault(cfg.getString("option_font_color_toggled_d")),
          param.parseGravity(cfg.getString("option_offset_toggled_d")),
          param.loadDrawable(bmp, cfg.getString("option_view_l"), (8 / statesPerColumn + 1) * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_c"), (8 / statesPerColumn + 1) * regionX, 0, regionX, regionY),
          param.loadDrawable(bmp, cfg.getString("option_view_r"), (8 / statesPerColumn + 1) * regionX, 0, regionX, regionY));
    }
    
    /* Layout. */
    public final Orientation orientation;
    /**
     * The view-level padding. In this code only the per-position option paddings take part in
     * measuring or drawing.
     */
    public final Insets padding;
    public final Offset minimum;
    public final MaxSize maximum;
    
    /* Option Layouts. */
    public final Insets optionPaddingLeft, optionPaddingCenter, optionPaddingRight;
    /**
     * Each Left, Center and Right triple fills index 0, 1 and 2 of the view's per-position arrays,
     * and those indices are matched against the button's item index.
     */
    public final Offset optionMinimumLeft, optionMinimumCenter, optionMinimumRight;
    public final Margin optionGappingLeft, optionGappingCenter, optionGappingRight;
    public final TextPlacement optionAlignLeft, optionAlignCenter, optionAlignRight;
    
    /* Option Styling. */
    public final Audio2 sound;
    /**
     * Used both to measure labels (measure and measureWidth) and to draw them.
     */
    public final TextLayout font;
    
    /**
     * The state groups from here on fill slots 0 to 9 of sizes and offsets in declaration order.
     * Their meshes go to views for even slots 0 to 6, to viewsToggled for odd slots 1 to 7, and to
     * viewsDefault for slots 8 and 9.
     */
    public final int normalColor;
    public final Point normalOffset;
    public final Mesh normalViewLeft;
    public final Mesh normalViewCenter;
    public final Mesh normalViewRight;
    
    public final int unfocusedColor;
    public final Point unfocusedOffset;
    public final Mesh unfocusedViewLeft;
    public final Mesh unfocusedViewCenter;
    public final Mesh unfocusedViewRight;
    
    public final int rightColor;
    public final Point rightOffset;
    public final Mesh rightViewLeft;
    public final Mesh rightViewCenter;
    public final Mesh rightViewRight;
    
    public final int focusedRightColor;
    public final Point focusedRightOffset;
    public final Mesh focusedRightViewLeft;
    public final Mesh focusedRightViewCenter;
    public final Mesh focusedRightViewRight;
    
    public final int pressedColor;
    public final Point pressedOffset;
    public final Mesh pressedViewLeft;
    public final Mesh pressedViewCenter;
    public final Mesh pressedViewRight;
    
    public final int pressedFocusedColor;
    public final Point pressedFocusedOffset;
    public final Mesh pressedFocusedViewLeft;
    public final Mesh pressedFocusedViewCenter;
    public final Mesh pressedFocusedViewRight;
    
    public final int toggledColor;
    public final Point toggledOffset;
    public final Mesh toggledViewLeft;
    public final Mesh toggledViewCenter;
    public final Mesh toggledViewRight;
    
    public final int toggledUnfocusedColor;
    public final Point toggledUnfocusedOffset;
    public final Mesh toggledUnfocusedViewLeft;
    public final Mesh toggledUnfocusedViewCenter;
    public final Mesh toggledUnfocusedViewRight;
    
    /**
     * Slot 8 is used by attach for disabled buttons that are not selected.
     */
    public final int disabledColor;
    public final Point disabledOffset;
    public final Mesh disabledViewLeft;
    public final Mesh disabledViewCenter;
    public final Mesh disabledViewRight;
    
    /**
     * Slot 9 is used by attach for disabled buttons that are selected.
     */
    public final int toggledDisabledColor;
    public final Point toggledDisabledOffset;
    public final Mesh toggledDisabledViewLeft;
    public final Mesh toggledDisabledViewCenter;
    public final Mesh toggledDisabledViewRight;
    
    /**
     * Stores every argument as given, without validation; null meshes or offsets surface only when
     * a row is measured or drawn.
     */
    public OptionStyle(
      // Layout
      Orientation orientation, Insets padding, Offset minimum, MaxSize maximum,
      // Option Layout
      Insets optionPaddingLeft, Insets optionPaddingCenter, Insets optionPaddingRight,
      Offset optionMinimumLeft, Offset optionMinimumCenter, Offset optionMinimumRight,
      Margin optionGappingLeft, Margin optionGappingCenter, Margin optionGappingRight,
      TextPlacement optionAlignLeft, TextPlacement optionAlignCenter, TextPlacement optionAlignRight,
      // Option Styling
      Audio2 sound, TextLayout font,
      int normalColor, Point normalOffset, Mesh normalViewLeft, Mesh normalViewCenter, Mesh normalViewRight,
      int unfocusedColor, Point unfocusedOffset, Mesh unfocusedViewLeft, Mesh unfocusedViewCenter, Mesh unfocusedViewRight,
      int rightColor, Point rightOffset, Mesh rightViewLeft, Mesh rightViewCenter, Mesh rightViewRight,
      int focusedRightColor, Point focusedRightOffset, Mesh focusedRightViewLeft, Mesh focusedRightViewCenter, Mesh focusedRightViewRight,
      int pressedColor, Point pressedOffset, Mesh pressedViewLeft, Mesh pressedViewCenter, Mesh pressedViewRight,
      int pressedFocusedColor, Point pressedFocusedOffset, Mesh pressedFocusedViewLeft, Mesh pressedFocusedViewCenter, Mesh pressedFocusedViewRight,
      int toggledColor, Point toggledOffset, Mesh toggledViewLeft, Mesh toggledViewCenter, Mesh toggledViewRight,
      int toggledUnfocusedColor, Point toggledUnfocusedOffset, Mesh toggledUnfocusedViewLeft, Mesh toggledUnfocusedViewCenter, Mesh toggledUnfocusedViewRight,
      // Option Disabled
      int disabledColor, Point disabledOffset, Mesh disabledViewLeft, Mesh disabledViewCenter, Mesh disabledViewRight,
      // Option Toggled Disabled
      int toggledDisabledColor, Point toggledDisabledOffset, Mesh toggledDisabledViewLeft, Mesh toggledDisabledViewCenter, Mesh toggledDisabledViewRight) {
      // Layout
      this.orientation = orientation;
      this.padding = padding;
      this.minimum = minimum;
      this.maximum = maximum;
      // Option Layout
      this.optionPaddingLeft = optionPaddingLeft;
      this.optionPaddingCenter = optionPaddingCenter;
      this.optionPaddingRight = optionPaddingRight;
      this.optionMinimumLeft = optionMinimumLeft;
      this.optionMinimumCenter = optionMinimumCenter;
      this.optionMinimumRight = optionMinimumRight;
      this.optionGappingLeft = optionGappingLeft;
      this.optionGappingCenter = optionGappingCenter;
      this.optionGappingRight = optionGappingRight;
      this.optionAlignLeft = optionAlignLeft;
      this.optionAlignCenter = optionAlignCenter;
      this.optionAlignRight = optionAlignRight;
      // Option Styling
      this.sound = sound;
      this.font = font;
      this.normalColor = normalColor;
      this.normalOffset = normalOffset;
      this.normalViewLeft = normalViewLeft;
      this.normalViewCenter = normalViewCenter;
      this.normalViewRight = normalViewRight;
      this.unfocusedColor = unfocusedColor;
      this.unfocusedOffset = unfocusedOffset;
      this.unfocusedViewLeft = unfocusedViewLeft;
      this.unfocusedViewCenter = unfocusedViewCenter;
      this.unfocusedViewRight = unfocusedViewRight;
      this.rightColor = rightColor;
      this.rightOffset = rightOffset;
      this.rightViewLeft = rightViewLeft;
      this.rightViewCenter = rightViewCenter;
      this.rightViewRight = rightViewRight;
      this.focusedRightColor = focusedRightColor;
      this.focusedRightOffset = focusedRightOffset;
      this.focusedRightViewLeft = focusedRightViewLeft;
      this.focusedRightViewCenter = focusedRightViewCenter;
      this.focusedRightViewRight = focusedRightViewRight;
      this.pressedColor = pressedColor;
      this.pressedOffset = pressedOffset;
      this.pressedViewLeft = pressedViewLeft;
      this.pressedViewCenter = pressedViewCenter;
      this.pressedViewRight = pressedViewRight;
      this.pressedFocusedColor = pressedFocusedColor;
      this.pressedFocusedOffset = pressedFocusedOffset;
      this.pressedFocusedViewLeft = pressedFocusedViewLeft;
      this.pressedFocusedViewCenter = pressedFocusedViewCenter;
      this.pressedFocusedViewRight = pressedFocusedViewRight;
      this.toggledColor = toggledColor;
      this.toggledOffset = toggledOffset;
      this.toggledViewLeft = toggledViewLeft;
      this.toggledViewCenter = toggledViewCenter;
      this.toggledViewRight = toggledViewRight;
      this.toggledUnfocusedColor = toggledUnfocusedColor;
      this.toggledUnfocusedOffset = toggledUnfocusedOffset;
      this.toggledUnfocusedViewLeft = toggledUnfocusedViewLeft;
      this.toggledUnfocusedViewCenter = toggledUnfocusedViewCenter;
      this.toggledUnfocusedViewRight = toggledUnfocusedViewRight;
      // Option Disabled
      this.disabledColor = disabledColor;
      this.disabledOffset = disabledOffset;
      this.disabledViewLeft = disabledViewLeft;
      this.disabledViewCenter = disabledViewCenter;
      this.disabledViewRight = disabledViewRight;
      // Option Toggled Disabled
      this.toggledDisabledColor = toggledDisabledColor;
      this.toggledDisabledOffset = toggledDisabledOffset;
      this.toggledDisabledViewLeft = toggledDisabledViewLeft;
      this.toggledDisabledViewCenter = toggledDisabledViewCenter;
      this.toggledDisabledViewRight = toggledDisabledViewRight;
    }
  }
  
  
  
  /**
   * Per-position layout values, indexed by the item index: 0 left, 1 centre, 2 right.
   */
  public final Insets[] paddings = new Insets[3];
  public final Offset[] minimums = new Offset[3];
  public final Margin[] gappings = new Margin[3];
  public final TextPlacement[] aligns = new TextPlacement[3];
  
  public final Orientation orientation;
  public final Insets padding;
  public final Offset minimum;
  public final MaxSize maximum;
  
  public final Audio2 sound;
  public final TextLayout font;
  
  /**
   * Text colours indexed by state slot 0 to 9. attach reads slot 2×column for normal buttons,
   * 2×column+1 for highlighted ones, and 8 or 9 for disabled ones.
   */
  public final int[] sizes = new int[10];
  /**
   * Drawing offsets added to the content origin, indexed by the same slots as sizes.
   */
  public final Point[] offsets = new Point[10];
  /**
   * Backgrounds for enabled, non-highlighted buttons, indexed by [position][state column]. Column
   * 0 also sets the minimum size in OptionRow measurement.
   */
  public final Mesh[][] views = new Mesh[3][4];
  /**
   * Backgrounds for ENABLED_HIGHLIGHTED buttons, indexed like views and paired with the odd colour
   * slots.
   */
  public final Mesh[][] viewsToggled = new Mesh[3][4];
  /**
   * Backgrounds for disabled buttons, indexed by [position][0 unselected, 1 selected].
   */
  public final Mesh[][] viewsDefault = new Mesh[3][2];
  
  /**
   * The bound group, null until update(T) runs.
   */
  public ButtonGroup2 content;
  
  /**
   * The cached object is cast to OptionStyle, so OptionStyle.create has to have been cached under
   * TYPE before this constructor is called.
   */
  public OptionMenuView(ViewFactory factory) {
    this((OptionStyle) factory.findCached(TYPE));
  }
  
  /**
   * Copies the style into arrays so that OptionRow can choose a position and state by index
   * instead of by field name.
   */
  public OptionMenuView(OptionStyle style) {
    // Layout
    this.orientation = style.orientation;
    this.padding = style.padding;
    this.minimum = style.minimum;
    this.maximum = style.maximum;
    // Option Insets
    this.paddings[0] = style.optionPaddingLeft;
    this.paddings[1] = style.optionPaddingCenter;
    this.paddings[2] = style.optionPaddingRight;
    // Option Minimums
    this.minimums[0] = style.optionMinimumLeft;
    this.minimums[1] = style.optionMinimumCenter;
    this.minimums[2] = style.optionMinimumRight;
    // Option Gappings
    this.gappings[0] = style.optionGappingLeft;
    this.gappings[1] = style.optionGappingCenter;
    this.gappings[2] = style.optionGappingRight;
    this.aligns[0] = style.optionAlignLeft;
    this.aligns[1] = style.optionAlignCenter;
    this.aligns[2] = style.optionAlignRight;
    this.sound = style.sound;
    this.font = style.font;
    // Sized Color
    sizes[0] = style.normalColor;
    sizes[1] = style.unfocusedColor;
    sizes[2] = style.rightColor;
    sizes[3] = style.focusedRightColor;
    sizes[4] = style.pressedColor;
    sizes[5] = style.pressedFocusedColor;
    sizes[6] = style.toggledColor;
    sizes[7] = style.toggledUnfocusedColor;
    sizes[8] = style.disabledColor;
    sizes[9] = style.toggledDisabledColor;
    // Offset Drawing
    offsets[0] = style.normalOffset;
    offsets[1] = style.unfocusedOffset;
    offsets[2] = style.rightOffset;
    offsets[3] = style.focusedRightOffset;
    offsets[4] = style.pressedOffset;
    offsets[5] = style.pressedFocusedOffset;
    offsets[6] = style.toggledOffset;
    offsets[7] = style.toggledUnfocusedOffset;
    offsets[8] = style.disabledOffset;
    offsets[9] = style.toggledDisabledOffset;
    // Drawables
    this.views[0][0] = style.normalViewLeft;
    this.views[1][0] = style.normalViewCenter;
    this.views[2][0] = style.normalViewRight;
    
    this.views[0][1] = style.rightViewLeft;
    this.views[1][1] = style.rightViewCenter;
    this.views[2][1] = style.rightViewRight;
    
    this.views[0][2] = style.pressedViewLeft;
    this.views[1][2] = style.pressedViewCenter;
    this.views[2][2] = style.pressedViewRight;
    
    this.views[0][3] = style.toggledViewLeft;
    this.views[1][3] = style.toggledViewCenter;
    this.views[2][3] = style.toggledViewRight;
    
    this.viewsToggled[0][0] = style.unfocusedViewLeft;
    this.viewsToggled[1][0] = style.unfocusedViewCenter;
    this.viewsToggled[2][0] = style.unfocusedViewRight;
    
    this.viewsToggled[0][1] = style.focusedRightViewLeft;
    this.viewsToggled[1][1] = style.focusedRightViewCenter;
    this.viewsToggled[2][1] = style.focusedRightViewRight;
    
    this.viewsToggled[0][2] = style.pressedFocusedViewLeft;
    this.viewsToggled[1][2] = style.pressedFocusedViewCenter;
    this.viewsToggled[2][2] = style.pressedFocusedViewRight;
    
    this.viewsToggled[0][3] = style.toggledUnfocusedViewLeft;
    this.viewsToggled[1][3] = style.toggledUnfocusedViewCenter;
    this.viewsToggled[2][3] = style.toggledUnfocusedViewRight;
    
    this.viewsDefault[0][0] = style.disabledViewLeft;
    this.viewsDefault[1][0] = style.disabledViewCenter;
    this.viewsDefault[2][0] = style.disabledViewRight;
    
    this.viewsDefault[0][1] = style.toggledDisabledViewLeft;
    this.viewsDefault[1][1] = style.toggledDisabledViewCenter;
    this.viewsDefault[2][1] = style.toggledDisabledViewRight;
  }
  
  /**
   * Returns the minimum's getOffsetX capped by the maximum's width. For example, offsetX 120 with
   * maximum width 100 gives 100.
   */
  @Override public int getMeasuredHeight() {
    int mw = minimum.getOffsetX();
    return mw > maximum.getWidth() ? maximum.getWidth() : mw;
  }
  
  /**
   * Returns the minimum's getOffsetY capped by the maximum's height.
   */
  @Override public int getMeasuredWidth() {
    int mh = minimum.getOffsetY();
    return mh > maximum.getHeight() ? maximum.getHeight() : mh;
  }
  
  @Override public int measureHeight(int index) {
    return getMeasuredHeight();
  }
  
  @Override public int measureWidth(int index) {
    return getMeasuredWidth();
  }
  
  /**
   * Hit test against the bound group's size. It needs update(T) to have set content first.
   */
  @Override public boolean isInRange(int x, int y) {
    return x >= 0 && y >= 0 && x < content.getW() && y < content.getHeight();
  }
  
  @Override
  public Tree.ItemLayouter getItemLayouter() {
    // Returns a new, stateless EmptyRow on each call.
    return new EmptyRow();
  }
  
  @Override
  public Tree.ButtonMeasurer getButtonMeasurer() {
    // Each call returns a new OptionRow with no recorded state. Keeping one instance per button
    // preserves its changedAt between frames, while a fresh instance resets the animation time on
    // its first attach.
    return new OptionRow();
  }
  
  @Override
  public void update(T parent) {
    // Stores the group used by isInRange. Buttons are bound separately through each OptionRow's
    // update.
    this.content = parent;
  }

  @Override
  public void attach(Recordable timing) { }
  
  @Override
  public void onRecordableAttached(Recordable timing) { }
}
