/*
 * Draws a text bubble next to a label widget. It picks one of eight pre-configured bubble meshes,
 * each with its own pad and offset, from the widget's alignment and which half of its root
 * container the anchor falls in. It also resizes the bubble when it would cross the root's edge.
 * `update` stores the widget, and `attach` reads it each time it draws, so `update` must run
 * before the first `attach`. The nested `Config` holds the shared font, colour, width and meshes,
 * and its `create` builds them from settings and a texture split into four equal columns.
 */
package app.advice.label;

import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;
import app.font.load.ViewFactory.Keyed;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.mesh.layout.Compass;
import app.ui.container.ContainerView;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Point;
import app.ui.menu2.LabelWidget;
import app.view.core.control.AdviceSource;
import font.bitmap.Justification;
import font.bitmap.TextLayout;

public class AdviceLabel<T extends LabelWidget> implements AdviceSource<T> {
   /**
    * Key that `Config.getType` returns and that the factory constructor passes to `findCached`.
    */
   public static final IdentityKey TYPE = new IdentityKey();
   /**
    * The widget's wrap-text flag as last seen by `attach`; it decides whether anything is drawn.
    */
   public boolean visible;
   /**
    * Graphics time at which `visible` last changed; `attach` passes the time elapsed since then to
    * the mesh draw.
    */
   public long visibleSince;
   /**
    * Set only by `update`; `attach` dereferences it without a null check.
    */
   public LabelWidget advice;
   public final TextLayout textRenderer;
   public final int fontColor;
   /**
    * Base text width. NORTH and SOUTH bubbles may widen it to 150%, and EAST and WEST bubbles
    * narrow it only while the box stays at least half this value.
    */
   public final int width;
   /**
    * Each direction has two variants (NORTH: nl/nr, SOUTH: sl/sr, EAST: et/eb, WEST: wt/wb), each
    * a mesh, a pad and an offset; `attach` uses exactly one set per draw.
    */
   public final Mesh nlView;
   public final Insets nlPad;
   public final Point nlOffset;
   public final Mesh nrView;
   public final Insets nrPad;
   public final Point nrOffset;
   public final Mesh slView;
   public final Insets slPad;
   public final Point slOffset;
   public final Mesh srView;
   public final Insets srPad;
   public final Point srOffset;
   public final Mesh etView;
   public final Insets etPad;
   public final Point etOffset;
   public final Mesh ebView;
   public final Insets ebPad;
   public final Point ebOffset;
   public final Mesh wtView;
   public final Insets wtPad;
   public final Point wtOffset;
   public final Mesh wbView;
   public final Insets wbPad;
   public final Point wbOffset;

   /**
    * Takes the `Config` the factory has cached under `TYPE`; the cast fails if something else is
    * stored there.
    */
   public AdviceLabel(ViewFactory factory) {
      this((Config)factory.findCached(TYPE));
   }

   @Override
   public void attach(Recordable graphics) {
      // Restarts the elapsed-time clock only when the flag flips, so continuous visibility keeps
      // counting from the first visible frame.
      if (advice.isWrapText() != visible) {
         visible = advice.isWrapText();
         visibleSince = graphics.getTime();
      }
      CharSequence text = advice.getText();
      if (visible && text != null) {
         // Computed before the layout work, so the whole draw uses one time value.
         long elapsed = graphics.getTime() - visibleSince;
         // The anchor starts at the widget's padding and is shifted below by alignment. All box
         // coordinates are local to the widget, and `left`/`top` are added only when comparing
         // against the root.
         int anchorX = advice.getPaddingLeft();
         int anchorY = advice.getPaddingTop();
         Compass direction = null;
         int shiftX;
         // Horizontal alignment picks a first direction and moves the anchor. For example, RIGHT
         // with width 120 and left padding 4 gives anchorX 124 and direction EAST.
         switch (advice.getHAlign()) {
            case LEFT:
               direction = Compass.WEST;
               break;
            case CENTER:
               direction = Compass.NORTH;
               // CENTER anchors at the widget's horizontal middle and points the bubble NORTH,
               // unless the vertical alignment below overrides it.
               shiftX = advice.getW() / 2;
               anchorX += shiftX;
               break;
            case RIGHT:
               direction = Compass.EAST;
               shiftX = advice.getW();
               anchorX += shiftX;
               break;
            default:
               throw new RuntimeWrapperException("Alignment not implemented: " + advice.getHAlign());
         }

         int shiftY;
         // TOP and BOTTOM replace the horizontal choice with NORTH or SOUTH, while MIDDLE keeps
         // it. RIGHT+MIDDLE therefore gives EAST, while RIGHT+TOP gives NORTH.
         switch (advice.getVAlign()) {
            case TOP:
               direction = Compass.NORTH;
               break;
            case MIDDLE:
               if (direction == null) {
                  direction = Compass.WEST;
               }

               // Integer halving, so an odd height of 25 moves the anchor down by 12.
               shiftY = advice.getHeight() / 2;
               anchorY += shiftY;
               break;
            case BOTTOM:
               direction = Compass.SOUTH;
               shiftY = advice.getHeight();
               anchorY += shiftY;
               break;
            default:
               throw new RuntimeWrapperException("Alignment not implemented: " + advice.getVAlign());
         }

         // The root's size bounds the bubble. The widget's `left`/`top` convert its local box
         // coordinates into root coordinates for these checks.
         ContainerView root = advice.getRoot();
         int left = advice.getLeft();
         int top = advice.getTop();
         int rootWidth = root.getW();
         int rootHeight = root.getHeight();
         // True when the bubble grows leftward from the anchor; widening must then also move
         // `boxX` to keep the right edge fixed.
         boolean flipped = false;
         int textWidth = this.width;
         // Kept so the overflow branches can restore or compare against the configured width after
         // `textWidth` changes.
         int baseWidth = textWidth;
         Mesh view = null;
         Point offset = null;
         Insets pad = null;
         // The value `measurePrefix` returns for the text at this width is used as the text height
         // for the box and the draw.
         int textHeight = this.textRenderer.measurePrefix(text, textWidth);
         int boxX = 0;
         int boxY = 0;
         int boxWidth = 0;
         int boxHeight = 0;
         // Each case picks a mesh variant, sizes the box as pad plus text, places it relative to
         // anchor and offset, then adjusts it once if it crosses one root edge.
         switch (direction) {
            case NORTH:
               // When the anchor in root coordinates lies right of the root's centre, the bubble
               // opens to the left. For example, root width 800, left 300 and anchorX 150 give 450
               // > 400, so the nl variant is used.
               if (left + anchorX > rootWidth / 2) {
                  flipped = true;
                  view = this.nlView;
                  offset = this.nlOffset;
                  pad = this.nlPad;
                  // Box width adds the pad's top and left values to the text width, and box height
                  // adds its right and bottom values to the text height. The text draw later uses
                  // top and right as the inner offsets.
                  boxWidth = pad.getTop() + textWidth + pad.getLeft();
                  boxHeight = pad.getRight() + textHeight + pad.getBottom();
                  // Subtracting `boxWidth` and `boxHeight` puts the box's bottom-right corner at
                  // the offset anchor, so the bubble sits above and to the left.
                  boxX = anchorX + offset.getX() - boxWidth;
                  boxY = anchorY + offset.getY() - boxHeight;
               } else {
                  view = this.nrView;
                  offset = this.nrOffset;
                  pad = this.nrPad;
                  boxWidth = pad.getTop() + textWidth + pad.getLeft();
                  boxHeight = pad.getRight() + textHeight + pad.getBottom();
                  boxX = anchorX + offset.getX();
                  // The box sits above the anchor and extends to the right of it.
                  boxY = anchorY + offset.getY() - boxHeight;
               }

               // too high for the root: widen the text so the bubble gets shorter
               if (top + boxY < 0) {
                  // Widens the text by half. Width 200 becomes 300 in integer arithmetic, e.g.
                  // width 201 gives 301. The result is not checked again, so the bubble may still
                  // cross the top.
                  textWidth = this.width * 150 / 100;
                  int widerHeight = this.textRenderer.measurePrefix(text, textWidth);
                  boxWidth = pad.getTop() + textWidth + pad.getLeft();
                  boxHeight = pad.getRight() + widerHeight + pad.getBottom();
                  if (flipped) {
                     // Keeps the right edge at the anchor by moving left by the added width, e.g.
                     // 100 for 200 → 300.
                     boxX -= textWidth - baseWidth;
                  }

                  // Moves the top down by the height saved, so the bottom edge stays against the
                  // anchor.
                  boxY += textHeight - widerHeight;
                  textHeight = widerHeight;
               }
               break;
            case SOUTH:
               // Same left/right choice as NORTH, but the box hangs below the anchor.
               if (left + anchorX > rootWidth / 2) {
                  flipped = true;
                  view = this.slView;
                  offset = this.slOffset;
                  pad = this.slPad;
                  boxWidth = pad.getTop() + textWidth + pad.getLeft();
                  boxHeight = pad.getRight() + textHeight + pad.getBottom();
                  boxX = anchorX + offset.getX() - boxWidth;
                  boxY = anchorY + offset.getY();
               } else {
                  view = this.srView;
                  offset = this.srOffset;
                  pad = this.srPad;
                  boxWidth = pad.getTop() + textWidth + pad.getLeft();
                  boxHeight = pad.getRight() + textHeight + pad.getBottom();
                  boxX = anchorX + offset.getX();
                  boxY = anchorY + offset.getY();
               }

               // runs past the bottom of the root: widen the text so the bubble gets shorter
               if (top + boxY + boxHeight > rootHeight) {
                  // The top edge is fixed below the anchor, so only width and height change here,
                  // plus `boxX` when the bubble opens leftward.
                  textWidth = this.width * 150 / 100;
                  textHeight = this.textRenderer.measurePrefix(text, textWidth);
                  boxWidth = pad.getTop() + textWidth + pad.getLeft();
                  boxHeight = pad.getRight() + textHeight + pad.getBottom();
                  if (flipped) {
                     boxX -= textWidth - baseWidth;
                  }
               }
               break;
            case EAST:
               // For side bubbles, the vertical half decides: an anchor in the lower half of the
               // root uses the et variant with the box above the anchor, otherwise eb with the box
               // below.
               if (top + anchorY > rootHeight / 2) {
                  view = this.etView;
                  offset = this.etOffset;
                  pad = this.etPad;
                  boxWidth = pad.getTop() + textWidth + pad.getLeft();
                  boxHeight = pad.getRight() + textHeight + pad.getBottom();
                  boxX = anchorX + offset.getX();
                  boxY = anchorY + offset.getY() - boxHeight;
               } else {
                  view = this.ebView;
                  offset = this.ebOffset;
                  pad = this.ebPad;
                  boxWidth = pad.getTop() + textWidth + pad.getLeft();
                  boxHeight = pad.getRight() + textHeight + pad.getBottom();
                  boxX = anchorX + offset.getX();
                  boxY = anchorY + offset.getY();
               }

               // runs past the right edge: narrow the bubble if it stays wide enough
               if (left + boxX + boxWidth > rootWidth) {
                  // Cuts the box by the overflow. For example, root width 800, left 0, boxX 650
                  // and boxWidth 220 overflow by 70, leaving 150.
                  boxWidth -= left + boxX + boxWidth - rootWidth;
                  // Narrowing is taken only if at least half the base width remains; with width
                  // 200, 150 ≥ 100 passes.
                  if (boxWidth >= this.width / 2) {
                     // New text width is the shrunk box minus its horizontal pads; the text is
                     // measured again because narrower text may wrap into more lines.
                     textWidth = boxWidth - pad.getTop() - pad.getLeft();
                     textHeight = this.textRenderer.measurePrefix(text, textWidth);
                     boxHeight = pad.getRight() + textHeight + pad.getBottom();
                     // For the box above the anchor, `boxY` is recomputed so the taller box still
                     // ends at the anchor; the box below keeps its top.
                     if (top + anchorY > rootHeight / 2) {
                        boxY = anchorY + offset.getY() - boxHeight;
                     }
                  } else {
                     // Too narrow: the box returns to its original size and position and is
                     // allowed to cross the right edge.
                     boxWidth = pad.getTop() + baseWidth + pad.getLeft();
                     textWidth = baseWidth;
                  }
               }
               break;
            case WEST:
               // Same upper/lower choice as EAST, but the box extends left of the anchor.
               if (top + anchorY > rootHeight / 2) {
                  view = this.wtView;
                  offset = this.wtOffset;
                  pad = this.wtPad;
                  boxWidth = pad.getTop() + textWidth + pad.getLeft();
                  boxHeight = pad.getRight() + textHeight + pad.getBottom();
                  boxX = anchorX + offset.getX() - boxWidth;
                  boxY = anchorY + offset.getY() - boxHeight;
               } else {
                  view = this.wbView;
                  offset = this.wbOffset;
                  pad = this.wbPad;
                  boxWidth = pad.getTop() + textWidth + pad.getLeft();
                  boxHeight = pad.getRight() + textHeight + pad.getBottom();
                  boxX = anchorX + offset.getX() - boxWidth;
                  boxY = anchorY + offset.getY();
               }

               // runs past the left edge: narrow the bubble if it stays wide enough
               if (left + boxX < 0) {
                  // `left + boxX` is negative here, so adding it shrinks the box by the amount
                  // past the root's left edge.
                  boxWidth += left + boxX;
                  if (boxWidth >= this.width / 2) {
                     textWidth = boxWidth - pad.getTop() - pad.getLeft();
                     textHeight = this.textRenderer.measurePrefix(text, textWidth);
                     boxHeight = pad.getRight() + textHeight + pad.getBottom();
                     if (top + anchorY > rootHeight / 2) {
                        boxY = anchorY + offset.getY() - boxHeight;
                     }
                     // Puts the box's left edge exactly on the root's left edge (root x 0) in
                     // widget-local coordinates, while its right edge stays where it was.
                     boxX = -left;
                  } else {
                     // Too narrow: restores the base size; `boxX` was not changed, so the box
                     // crosses the left edge as first placed.
                     boxWidth = pad.getTop() + baseWidth + pad.getLeft();
                     textWidth = baseWidth;
                  }
               }
               break;
            default:
               throw new RuntimeWrapperException("Direction not implmented: " + direction);
         }

         // Draws the chosen mesh over the final box in widget-local coordinates, passing the
         // visible time for any time-based effect.
         view.drawRegionWithFlags(graphics, boxX, boxY, boxWidth, boxHeight, elapsed);
         // Text starts inside the box at the pad's top and right values, matching how the box size
         // was built, and uses the possibly adjusted text width and height.
         this.textRenderer.draw(graphics, text, this.fontColor, boxX + pad.getTop(), boxY + pad.getRight(), textWidth, textHeight, Justification.POPULAR, Justification.POPULAR);
      }

   }

   /**
    * Copies every value from the config. Several labels built from one cached config therefore
    * share the same renderer and meshes.
    */
   public AdviceLabel(Config config) {
      this.textRenderer = Config.getTextRenderer(config);
      this.fontColor = Config.getFontColor(config);
      this.width = Config.getWidth(config);
      this.nlView = Config.getNlView(config);
      this.nlPad = Config.getNlPad(config);
      this.nlOffset = Config.getNlOffset(config);
      this.nrView = Config.getNrView(config);
      this.nrPad = Config.getNrPad(config);
      this.nrOffset = Config.getNrOffset(config);
      this.slView = Config.getSlView(config);
      this.slPad = Config.getSlPad(config);
      this.slOffset = Config.getSlOffset(config);
      this.srView = Config.getSrView(config);
      this.srPad = Config.getSrPad(config);
      this.srOffset = Config.getSrOffset(config);
      this.etView = Config.getEtView(config);
      this.etPad = Config.getEtPad(config);
      this.etOffset = Config.getEtOffset(config);
      this.ebView = Config.getEbView(config);
      this.ebPad = Config.getEbPad(config);
      this.ebOffset = Config.getEbOffset(config);
      this.wtView = Config.getWtView(config);
      this.wtPad = Config.getWtPad(config);
      this.wtOffset = Config.getWtOffset(config);
      this.wbView = Config.getWbView(config);
      this.wbPad = Config.getWbPad(config);
      this.wbOffset = Config.getWbOffset(config);
   }

   @Override
   public void update(LabelWidget advice) {
      this.advice = advice;
   }

   @Override
   public int getMeasuredWidth() {
      return 0;
   }

   @Override
   public int measureWidth(int width) {
      return 0;
   }

   @Override
   public void onRecordableAttached(Recordable inGraphics) {
   }

   @Override
   public int getMeasuredHeight() {
      return 0;
   }

   @Override
   public int measureHeight(int width) {
      return 0;
   }

   /**
    * Immutable bundle of everything `AdviceLabel` copies. `getType` ties it to `AdviceLabel.TYPE`
    * for the factory cache.
    */
   public static class Config implements Keyed {
      public final TextLayout textRenderer;
      public final int fontColor;
      public final int width;
      public final Mesh nlView;
      public final Insets nlPad;
      public final Point nlOffset;
      public final Mesh nrView;
      public final Insets nrPad;
      public final Point nrOffset;
      public final Mesh slView;
      public final Insets slPad;
      public final Point slOffset;
      public final Mesh srView;
      public final Insets srPad;
      public final Point srOffset;
      public final Mesh etView;
      public final Insets etPad;
      public final Point etOffset;
      public final Mesh ebView;
      public final Insets ebPad;
      public final Point ebOffset;
      public final Mesh wtView;
      public final Insets wtPad;
      public final Point wtOffset;
      public final Mesh wbView;
      public final Insets wbPad;
      public final Point wbOffset;

      public Config(TextLayout textRenderer, int fontColor, int width, Mesh nlView, Insets nlPad, Point nlOffset, Mesh nrView, Insets nrPad, Point nrOffset, Mesh slView, Insets slPad, Point slOffset, Mesh srView, Insets srPad, Point srOffset, Mesh etView, Insets etPad, Point etOffset, Mesh ebView, Insets ebPad, Point ebOffset, Mesh wtView, Insets wtPad, Point wtOffset, Mesh wbView, Insets wbPad, Point wbOffset) {
         this.textRenderer = textRenderer;
         this.fontColor = fontColor;
         this.width = width;
         this.nlView = nlView;
         this.nlPad = nlPad;
         this.nlOffset = nlOffset;
         this.nrView = nrView;
         this.nrPad = nrPad;
         this.nrOffset = nrOffset;
         this.slView = slView;
         this.slPad = slPad;
         this.slOffset = slOffset;
         this.srView = srView;
         this.srPad = srPad;
         this.srOffset = srOffset;
         this.etView = etView;
         this.etPad = etPad;
         this.etOffset = etOffset;
         this.ebView = ebView;
         this.ebPad = ebPad;
         this.ebOffset = ebOffset;
         this.wtView = wtView;
         this.wtPad = wtPad;
         this.wtOffset = wtOffset;
         this.wbView = wbView;
         this.wbPad = wbPad;
         this.wbOffset = wbOffset;
      }

      /**
       * Static accessors taking the config as an argument; each returns the matching field
       * unchanged.
       */
      public static Mesh getSlView(Config config) {
         return config.slView;
      }

      public static TextLayout getTextRenderer(Config config) {
         return config.textRenderer;
      }

      public static int getFontColor(Config config) {
         return config.fontColor;
      }

      public static Insets getSlPad(Config config) {
         return config.slPad;
      }

      public static Point getSlOffset(Config config) {
         return config.slOffset;
      }

      public static Mesh getSrView(Config config) {
         return config.srView;
      }

      public static Insets getSrPad(Config config) {
         return config.srPad;
      }

      public static Point getSrOffset(Config config) {
         return config.srOffset;
      }

      public static Mesh getEtView(Config config) {
         return config.etView;
      }

      public static Insets getEtPad(Config config) {
         return config.etPad;
      }

      public static Point getEtOffset(Config config) {
         return config.etOffset;
      }

      public static Mesh getEbView(Config config) {
         return config.ebView;
      }

      public static Insets getEbPad(Config config) {
         return config.ebPad;
      }

      public static int getWidth(Config config) {
         return config.width;
      }

      public static Point getEbOffset(Config config) {
         return config.ebOffset;
      }

      public static Mesh getWtView(Config config) {
         return config.wtView;
      }

      public static Insets getWtPad(Config config) {
         return config.wtPad;
      }

      public static Point getWtOffset(Config config) {
         return config.wtOffset;
      }

      public static Mesh getWbView(Config config) {
         return config.wbView;
      }

      public static Insets getWbPad(Config config) {
         return config.wbPad;
      }

      public static Point getWbOffset(Config config) {
         return config.wbOffset;
      }

      public static Mesh getNlView(Config config) {
         return config.nlView;
      }

      public static Insets getNlPad(Config config) {
         return config.nlPad;
      }

      public static Point getNlOffset(Config config) {
         return config.nlOffset;
      }

      public static Mesh getNrView(Config config) {
         return config.nrView;
      }

      public static Insets getNrPad(Config config) {
         return config.nrPad;
      }

      public static Point getNrOffset(Config config) {
         return config.nrOffset;
      }

      @Override
      public final IdentityKey getType() {
         return AdviceLabel.TYPE;
      }

      /**
       * Reads font, colour, width and, per variant, a drawable name, pad and offset from settings.
       * Pads come from `parseScaleType` and offsets from `parseGravity`.
       */
      public static Config create(ViewFactory factory, Settings2 settings, Texture texture) {
         // the texture holds four bubble columns: north, south, east, west
         int frameWidth = texture.getW() / 4;
         // Each frame spans the full texture height starting at y 0.
         int frameHeight = texture.getHeight2();
         int northX = frameWidth * 0;
         int southX = frameWidth * 1;
         int eastX = frameWidth * 2;
         int westX = frameWidth * 3;
         // Both variants of a direction use the same column; they differ only in the drawable name
         // read from settings.
         return new Config(factory.parseTextAppearance(settings.getString("advice_font"), settings.getString("advice_font_style")), factory.parseIntOrDefault(settings.getString("advice_font_color")), settings.getInt("advice_width"), factory.loadDrawable(texture, settings.getString("advice_view_nl"), northX, 0, frameWidth, frameHeight), factory.parseScaleType(settings.getString("advice_view_nl_pad")), factory.parseGravity(settings.getString("advice_view_nl_off")), factory.loadDrawable(texture, settings.getString("advice_view_nr"), northX, 0, frameWidth, frameHeight), factory.parseScaleType(settings.getString("advice_view_nr_pad")), factory.parseGravity(settings.getString("advice_view_nr_off")), factory.loadDrawable(texture, settings.getString("advice_view_sl"), southX, 0, frameWidth, frameHeight), factory.parseScaleType(settings.getString("advice_view_sl_pad")), factory.parseGravity(settings.getString("advice_view_sl_off")), factory.loadDrawable(texture, settings.getString("advice_view_sr"), southX, 0, frameWidth, frameHeight), factory.parseScaleType(settings.getString("advice_view_sr_pad")), factory.parseGravity(settings.getString("advice_view_sr_off")), factory.loadDrawable(texture, settings.getString("advice_view_et"), eastX, 0, frameWidth, frameHeight), factory.parseScaleType(settings.getString("advice_view_et_pad")), factory.parseGravity(settings.getString("advice_view_et_off")), factory.loadDrawable(texture, settings.getString("advice_view_eb"), eastX, 0, frameWidth, frameHeight), factory.parseScaleType(settings.getString("advice_view_eb_pad")), factory.parseGravity(settings.getString("advice_view_eb_off")), factory.loadDrawable(texture, settings.getString("advice_view_wt"), westX, 0, frameWidth, frameHeight), factory.parseScaleType(settings.getString("advice_view_wt_pad")), factory.parseGravity(settings.getString("advice_view_wt_off")), factory.loadDrawable(texture, settings.getString("advice_view_wb"), westX, 0, frameWidth, frameHeight), factory.parseScaleType(settings.getString("advice_view_wb_pad")), factory.parseGravity(settings.getString("advice_view_wb_off")));
      }
   }
}
