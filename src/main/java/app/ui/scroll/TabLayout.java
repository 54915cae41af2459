/*
 * Builds and paints a tab strip. Settings keys and five equal frames of one texture become a
 * TabLayoutStyle, looked up by TYPE and copied field by field into a TabLayout. The TabLayout
 * hands out a LabelPainter that measures and draws one tab button, and a ButtonDrawer that
 * positions all buttons in a row. Both inner classes read the outer instance's fields live, so a
 * later change such as resizeButtons reaches painters already handed out. Per-state values sit in
 * arrays indexed normal, rollover, pressed, disabled, and the board itself draws the content frame
 * under the button row.
 */
package app.ui.scroll;

import app.audio2.Audio2;
import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.ui.layout.split.SelectableGroup;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.state.ActivationState;
import app.view.core.state.Board;
import font.bitmap.Justification;
import font.bitmap.PaintedTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;

// Draws a row of tab buttons and the content area below them.
public class TabLayout<T extends SelectableGroup> implements Board<T> {

    /**
     * Group set through update; attach reads its width and height, so update must run before the
     * first attach.
     */
    public SelectableGroup item;

    /**
     * Per-state ints passed to the text layout's draw call: index 0 normal, 1 rollover, 2 pressed,
     * 3 disabled.
     */
    public int[] offsets = new int[4];

    /**
     * Per-state origins in the same index order as offsets; their x and y shift every icon and
     * text position in LabelPainter.attach.
     */
    public Point[] backgrounds = new Point[4];

    /**
     * Per-state meshes drawn over the whole button for normal, rollover and pressed only, so an
     * enabled item's state ordinal must be 0 to 2. The disabled mesh is held in fontColorDisabled.
     * Entry 0 also sets the minimum measured size of a button.
     */
    public Mesh[] fontColors = new Mesh[3];

    /**
     * paddingLeft is the x of the first button. lapX or lapXNarrow is taken from the step between
     * buttons and added to each button's extent, picked by comparing the container width with
     * lapWNarrow. lapY is added to the vertical extent.
     */
    public int paddingLeft, lapX, lapXNarrow, lapWNarrow, lapY;

    public Insets buttonPadding;

    /**
     * x is the button width relayout uses; y is the button row height used by getRowCount and by
     * attach to place the content area.
     */
    public Offset buttonMinimum;

    public Margin buttonGapping;

    /**
     * Played on every button click.
     */
    public Audio2 animator;

    /**
     * Each is either the base font wrapped with a paint, or the base font itself when the matching
     * style is null.
     */
    public TextLayout font, fontDisabled;

    public Mesh fontColorDisabled;

    /**
     * Picks the icon side and the horizontal text justification. The top and bottom placements
     * throw, but only for a button that has both an icon and text.
     */
    public TextPlacement alignment;

    public Mesh contentView;

    @Override
    public int getRowCount() {
        // Reports the height of the button row from buttonMinimum y, not a count of tabs.
        return buttonMinimum.getOffsetY();
    }

    /**
     * Copies a style into mutable fields. Per-state values are spread into the arrays in normal,
     * rollover, pressed, disabled order. The disabled font colour stays in its own field because
     * fontColors has three slots.
     */
    public TabLayout(TabLayout.TabLayoutStyle source) {
        this.paddingLeft = TabLayoutStyle.getPaddingLeft(source);
        this.lapX = TabLayoutStyle.getLapX(source);
        this.lapXNarrow = TabLayoutStyle.getLapXNarrow(source);
        this.lapWNarrow = TabLayoutStyle.getLapWNarrow(source);
        this.lapY = TabLayoutStyle.getLapY(source);
        this.buttonPadding = TabLayoutStyle.getButtonPadding(source);
        this.buttonMinimum = TabLayoutStyle.getButtonMinimum(source);
        this.buttonGapping = TabLayoutStyle.getButtonGapping(source);
        this.animator = TabLayoutStyle.getAnimator(source);
        // Wraps the base font with the normal paint only when a style is set; with a null style
        // the raw font is used as is.
        this.font = TabLayoutStyle.getFontStyle(source) != null ?
                PaintedTextLayout.withPaint(TabLayoutStyle.getFont(source),
                        TabLayoutStyle.getFontStyle(source)) : TabLayoutStyle.getFont(source);
        // Built from the same base font as the enabled layout, so only the paint can differ
        // between the two.
        this.fontDisabled = TabLayoutStyle.getFontStyleDisabled(source) != null ?
                PaintedTextLayout.withPaint(TabLayoutStyle.getFont(source),
                        TabLayoutStyle.getFontStyleDisabled(source)) : TabLayoutStyle.getFont(source);
        offsets[0] = TabLayoutStyle.getOffsetNormal(source);
        offsets[1] = TabLayoutStyle.getOffsetRollover(source);
        offsets[2] = TabLayoutStyle.getOffsetPressed(source);
        offsets[3] = TabLayoutStyle.getOffsetDisabled(source);
        backgrounds[0] = TabLayoutStyle.getBackgroundNormal(source);
        backgrounds[1] = TabLayoutStyle.getBackgroundRollover(source);
        backgrounds[2] = TabLayoutStyle.getBackgroundPressed(source);
        backgrounds[3] = TabLayoutStyle.getBackgroundDisabled(source);
        fontColors[0] = TabLayoutStyle.getFontColorNormal(source);
        fontColors[1] = TabLayoutStyle.getFontColorRollover(source);
        fontColors[2] = TabLayoutStyle.getFontColorPressed(source);
        this.fontColorDisabled = TabLayoutStyle.getFontColorDisabled(source);
        this.alignment = TabLayoutStyle.getAlignment(source);
        this.contentView = TabLayoutStyle.getContent(source);
    }

    public void resizeButtons(int minWidth) {
        // Keeps the row height and replaces only the width. relayout reads the new width the next
        // time it runs, including from ButtonDrawer instances handed out earlier.
        this.buttonMinimum = Offset.of(minWidth, buttonMinimum.getOffsetY());
    }

    @Override
    public Board.BoardTileListener getCursor() {
        // Returns a fresh painter on each call, each with its own item, cached state and change
        // time.
        return new TabLayout.LabelPainter();
    }

    @Override
    public void update(SelectableGroup curr) {
        // Only stores the group; nothing is measured or laid out here.
        this.item = curr;
    }

    @Override
    public Board.BoardSelectionListener getSelector() {
        return new TabLayout.ButtonDrawer();
    }

    /**
     * Measures and paints one tab button from the current item's icon, text, state and activation
     * mode, using the outer layout's style fields.
     */
    public class LabelPainter implements Board.BoardTileListener {

        public SelectableGroup.SelectableItem curr;

        /**
         * Last item state seen by attach; it starts null, so the first attach always records a
         * change.
         */
        public SelectableGroup.SelectableItem.ItemState state;

        public ActivationState mode;

        /**
         * Time of the last state or mode change seen by attach; the animation time passed to draw
         * calls is counted from it.
         */
        public long time;

        @Override
        public void update(SelectableGroup.SelectableItem curr) {
            this.curr = curr;
        }

        @Override
        public void onClick() {
            // Only plays the sound; the item's state changes come from elsewhere.
            animator.play();
        }

        @Override
        public int getMeasuredHeight() {
            // The normal state's mesh height is the floor for the result, so a button is never
            // reported smaller than its background.
            int min = fontColors[0].getHeight();
            Mesh icon = curr.getHoverAnimator();
            final CharSequence text = curr.getText();
            if (icon != null && text != null) {
                switch (alignment) {
                    case TEXT_L_VIEW_L:
                    case TEXT_C_VIEW_L:
                    case TEXT_R_VIEW_L:
                    case TEXT_L_VIEW_R:
                    case TEXT_C_VIEW_R:
                    case TEXT_R_VIEW_R:
                        // Sums padding top, icon height, gap, text width and padding left.
                        // Example: 4 + 16 + 2 + 40 + 4 = 66, which beats a floor of 24, so 66 is
                        // returned.
                        int callBack = buttonPadding.getTop() + icon.getHeight() +
                                buttonGapping.getValue() + font.measureWidth(text) + buttonPadding.getLeft();
                        return (callBack > min) ? callBack : min;
                    case TEXT_T:
                    case TEXT_B:
                    default:
                        throw new RuntimeWrapperException("Alignment not implemented: " + alignment);
                }
            } else if (icon != null) {
                int callBack = buttonPadding.getTop() + icon.getHeight() + buttonPadding.getLeft();
                return (callBack > min) ? callBack : min;
            } else if (text != null) {
                int callBack = buttonPadding.getTop() + font.measureWidth(text) +
                        buttonPadding.getLeft();
                return (callBack > min) ? callBack : min;
            } else {
                return min;
            }
        }

        @Override
        public int measureWidth(int code) {
            // Ignores the code argument and returns the same value as getMeasuredHeight.
            return getMeasuredHeight();
        }

        @Override
        public int getMeasuredWidth() {
            // The normal state's mesh width is the floor here, matching the height floor above.
            int min = fontColors[0].getWidth();
            Mesh icon = curr.getHoverAnimator();
            final CharSequence text = curr.getText();
            if (icon != null && text != null) {
                switch (alignment) {
                    case TEXT_L_VIEW_L:
                    case TEXT_C_VIEW_L:
                    case TEXT_R_VIEW_L:
                    case TEXT_L_VIEW_R:
                    case TEXT_C_VIEW_R:
                    case TEXT_R_VIEW_R:
                        int iconWidth = icon.getWidth();
                        int textWidth = font.measure(text);
                        // Takes the wider of icon and text plus padding right and bottom. Example:
                        // icon 16, text 40, padding 3 and 3 give 46; with a floor of 30 the result
                        // is 46.
                        int callBack = buttonPadding.getRight() + ((iconWidth > textWidth) ?
                                iconWidth : textWidth) + buttonPadding.getBottom();
                        return (callBack > min) ? callBack : min;
                    case TEXT_T:
                    case TEXT_B:
                    default:
                        throw new RuntimeWrapperException("Alignment not implemented: " + alignment);
                }
            } else if (icon != null) {
                int callBack = buttonPadding.getRight() + icon.getWidth() + buttonPadding.getBottom();
                return (callBack > min) ? callBack : min;
            } else if (text != null) {
                int callBack = buttonPadding.getRight() + font.measure(text) +
                        buttonPadding.getBottom();
                return (callBack > min) ? callBack : min;
            } else {
                return min;
            }
        }

        @Override
        public int measureHeight(int code) {
            // Ignores the code argument and returns the same value as getMeasuredWidth.
            return getMeasuredWidth();
        }

        @Override
        public void attach(Recordable recordable) {
            // Restarts the timer whenever state or mode differs from the cached value, so diff
            // below is the time since the last change and animations replay from their start.
            if (curr.getItemState() != state) {
                this.state = curr.getItemState();
                this.time = recordable.timeMillis();
            }
            if (curr.getState() != mode) {
                this.mode = curr.getState();
                this.time = recordable.timeMillis();
            }
            // Index into the per-state arrays for enabled items; a disabled mode skips it and uses
            // index 3 or the disabled fields instead.
            int key = this.state.ordinal();
            final int width = curr.getW();
            final int height = curr.getHeight();
            // Milliseconds since the last change; it is passed to every draw call as the animation
            // time.
            final long diff = recordable.timeMillis() - this.time;
            TextLayout font;
            final int offset;
            final int ox, oy;
            // Paints the background first so the icon and text drawn after it land on top.
            if (mode != ActivationState.DISABLED) {
                fontColors[key].drawRegionWithFlags(recordable,0, 0, width, height, diff);
                font = TabLayout.this.font;
                offset = offsets[key];
                ox = backgrounds[key].getX();
                oy = backgrounds[key].getY();
            } else {
                fontColorDisabled.drawRegionWithFlags(recordable, 0, 0, width, height, diff);
                font = TabLayout.this.fontDisabled;
                offset = offsets[3];
                ox = backgrounds[3].getX();
                oy = backgrounds[3].getY();
            }
            // A disabled item swaps its hover mesh for its click mesh as the icon.
            Mesh icon = (mode != ActivationState.DISABLED) ? curr.getHoverAnimator() :
                    curr.getClickAnimator();
            final CharSequence text = curr.getText();
            // area left inside the button padding
            int middleWidth = width - (buttonPadding.getTop() + buttonPadding.getLeft());
            // Example: height 30 with padding right 3 and bottom 3 leaves middleHeight 24.
            int middleHeight = height - (buttonPadding.getRight() + buttonPadding.getBottom());
            if (icon != null && text != null) {
                switch (alignment) {
                    case TEXT_L_VIEW_L:
                        // Icon sits at the left inner edge and is centred vertically: with
                        // middleHeight 24 and icon width 16 it is drawn 3 + 4 = 7 below oy.
                        icon.drawWithFlags(recordable, ox + buttonPadding.getTop(),
                                oy + buttonPadding.getRight() + (middleHeight - icon.getWidth()) / 2, diff);
                        // Text box starts after the icon and gap and is narrowed by the same
                        // amount; the justification pair differs between the three icon-left
                        // cases, and vertical justification is always centred.
                        font.draw(recordable, text, offset, ox + buttonPadding.getTop() + icon.getHeight() +
                                buttonGapping.getValue(), oy + buttonPadding.getRight(),
                                middleWidth - icon.getHeight() - buttonGapping.getValue(), middleHeight,
                                Justification.POPULAR, Justification.CENTRED);
                        break;
                    case TEXT_C_VIEW_L:
                        icon.drawWithFlags(recordable, ox + buttonPadding.getTop(),
                                oy + buttonPadding.getRight() + (middleHeight - icon.getWidth()) / 2, diff);
                        font.draw(recordable, text, offset, ox + buttonPadding.getTop() + icon.getHeight() +
                                buttonGapping.getValue(), oy + buttonPadding.getRight(),
                                middleWidth - icon.getHeight() - buttonGapping.getValue(), middleHeight,
                                Justification.CENTRED, Justification.CENTRED);
                        break;
                    case TEXT_R_VIEW_L:
                        icon.drawWithFlags(recordable, ox + buttonPadding.getTop(),
                                oy + buttonPadding.getRight() + (middleHeight - icon.getWidth()) / 2, diff);
                        font.draw(recordable, text, offset, ox + buttonPadding.getTop() + icon.getHeight() +
                                buttonGapping.getValue(), oy + buttonPadding.getRight(),
                                middleWidth - icon.getHeight() - buttonGapping.getValue(), middleHeight,
                                Justification.POPULAR_OPPOSITE, Justification.CENTRED);
                        break;
                    case TEXT_L_VIEW_R:
                        // Icon is pushed to the right inner edge: x = padding top + ox +
                        // middleWidth minus icon height, so with middleWidth 92 and icon 16 it
                        // starts 76 past the padding.
                        icon.drawWithFlags(recordable, buttonPadding.getTop() + ox + (middleWidth - icon.getHeight()),
                                oy + buttonPadding.getRight() + (middleHeight - icon.getWidth()) / 2, diff);
                        // Text box starts at the left inner edge and stops short of the icon by
                        // its size plus the gap.
                        font.draw(recordable, text, offset, buttonPadding.getTop() + ox,
                                oy + buttonPadding.getRight(), middleWidth - icon.getHeight() - buttonGapping.getValue(),
                                middleHeight, Justification.POPULAR, Justification.CENTRED);
                        break;
                    case TEXT_C_VIEW_R:
                        icon.drawWithFlags(recordable, buttonPadding.getTop() + ox + (middleWidth - icon.getHeight()),
                                oy + buttonPadding.getRight() + (middleHeight - icon.getWidth()) / 2, diff);
                        font.draw(recordable, text, offset, buttonPadding.getTop() + ox,
                                oy + buttonPadding.getRight(), middleWidth - icon.getHeight() - buttonGapping.getValue(),
                                middleHeight, Justification.CENTRED, Justification.CENTRED);
                        break;
                    case TEXT_R_VIEW_R:
                        icon.drawWithFlags(recordable, buttonPadding.getTop() + ox + (middleWidth - icon.getHeight()),
                                oy + buttonPadding.getRight() + (middleHeight - icon.getWidth()) / 2, diff);
                        font.draw(recordable, text, offset, buttonPadding.getTop() + ox,
                                oy + buttonPadding.getRight(), middleWidth - icon.getHeight() - buttonGapping.getValue(),
                                middleHeight, Justification.POPULAR_OPPOSITE, Justification.CENTRED);
                        break;
                    case TEXT_T:
                    case TEXT_B:
                    default:
                        throw new RuntimeWrapperException("Alignment not implemented: " + alignment);
                }
            } else if (icon != null) {
                // With no text, the icon is centred in both directions inside the padded area.
                icon.drawWithFlags(recordable, ox + buttonPadding.getTop() + (middleWidth - icon.getHeight()) / 2,
                        oy + buttonPadding.getRight() + (middleHeight - icon.getWidth()) / 2, diff);
            } else if (text != null) {
                // With no icon, the text gets the whole padded area, centred both ways; with
                // neither, only the background was drawn.
                font.draw(recordable, text, offset, ox + buttonPadding.getTop(), oy + buttonPadding.getRight(),
                        middleWidth, middleHeight, Justification.CENTRED, Justification.CENTRED);
            }
        }

        @Override
        public boolean isInRange(int mx, int my) {
            // Coordinates are local to the button and the range is half-open: x equal to the width
            // is outside.
            return mx >= 0 && my >= 0 && mx < curr.getW() && my < curr.getHeight();
        }

        @Override
        public void onRecordableAttached(Recordable recordable) {
            // do nothing
        }
    }

    @Override
    public int getWidth() {
        // The board reports zero for its own sizes; the button sizes come from LabelPainter.
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getColumnCount() {
        return 0;
    }

    @Override
    public final int getMeasuredWidth() {
        return 0;
    }

    @Override
    public final int measureWidth(int code) {
        return 0;
    }

    @Override
    public final int getMeasuredHeight() {
        return 0;
    }

    @Override
    public final int measureHeight(int code) {
        return 0;
    }

    public class ButtonDrawer implements Board.BoardSelectionListener {

        /**
         * Container whose children relayout positions; update must set it before relayout runs.
         */
        public SelectableGroup.ItemContainer item;

        @Override
        public void update(SelectableGroup.ItemContainer curr) {
            this.item = curr;
        }

        @Override
        public final int getMeasuredWidth() {
            return 0;
        }

        @Override
        public final int measureWidth(int code) {
            return 0;
        }

        @Override
        public final int getMeasuredHeight() {
            return 0;
        }

        @Override
        public final int measureHeight(int code) {
            return 0;
        }

        @Override
        public void relayout() {
            // Lap applied to every child in this pass; it depends only on the container width, not
            // on the number of children.
            final int childSize;
            int children = item.getChildCount();
            int itemRight = item.getW();

            // narrow containers use the narrow lap between neighbouring buttons
            if (itemRight <= lapWNarrow) {
                childSize = lapXNarrow;
            } else {
                childSize = lapX;
            }
            for (int index = 0; index < children; index++) {
                // Left edges step by button width minus the lap. Example: paddingLeft 4, width 80,
                // lap 10 give 4, 74, 144 for the first three children.
                int newLeft = paddingLeft + (buttonMinimum.getOffsetX() - childSize) * index;
                // Same value for every child: with width 80 and lap 10 each gets 90, while its
                // left edge moves by only 70.
                int newRight = buttonMinimum.getOffsetX() + childSize;
                // Every child shares a top of 0 and this vertical value, so all buttons sit in one
                // row.
                int rightBottom = buttonMinimum.getOffsetY() + lapY;
                item.getChildAt(index).setBounds(newLeft,0,newRight, rightBottom);
            }
        }

        @Override
        public void attach(Recordable recordable) { /* do nothing */ }

        @Override
        public void onRecordableAttached(Recordable recordable) { /* do nothing */ }
    }

    /**
     * Immutable bundle of every styling value the layout needs, read once by the TabLayout
     * constructor through the static getters.
     */
    public static class TabLayoutStyle implements ViewFactory.Keyed {

        public final int paddingLeft, lapX, lapXNarrow, lapWNarrow, lapY;

        public final Insets buttonPadding;

        public final Offset buttonMinimum;

        public final Margin buttonGapping;

        public final Audio2 animator;

        public final TextLayout font;

        public final TextStyle fontStyle, fontStyleDisabled;

        public final TextPlacement alignment;

        public final int offsetNormal;

        public final Point backgroundNormal;

        public final Mesh fontColorNormal;

        public final int offsetRollover;

        public final Point backgroundRollover;

        public final Mesh fontColorRollover;

        public final int offsetPressed;

        public final Point backgroundPressed;

        public final Mesh fontColorPressed;

        public final int offsetDisabled;

        public final Point backgroundDisabled;

        public final Mesh fontColorDisabled;

        public final Mesh content;

        public TabLayoutStyle(int paddingLeft, int lapX, int lapXNarrow, int lapWNarrow, int lapY,
                                Insets buttonPadding, Offset buttonMinimum, Margin buttonGapping,
                                Audio2 animator, TextLayout font, TextStyle fontStyle, TextStyle fontStyleDisabled,
                                TextPlacement alignment, int offsetNormal, Point backgroundNormal, Mesh fontColorNormal,
                                int offsetRollover, Point backgroundRollover, Mesh fontColorRollover, int offsetPressed,
                                Point backgroundPressed, Mesh fontColorPressed, int offsetDisabled,
                                Point backgroundDisabled, Mesh fontColorDisabled, Mesh content) {
            this.paddingLeft = paddingLeft;
            this.lapX = lapX;
            this.lapXNarrow = lapXNarrow;
            this.lapWNarrow = lapWNarrow;
            this.lapY = lapY;
            this.buttonPadding = buttonPadding;
            this.buttonMinimum = buttonMinimum;
            this.buttonGapping = buttonGapping;
            this.animator  = animator;
            this.font = font;
            this.fontStyle = fontStyle;
            this.fontStyleDisabled = fontStyleDisabled;
            this.alignment = alignment;
            this.offsetNormal = offsetNormal;
            this.backgroundNormal = backgroundNormal;
            this.fontColorNormal = fontColorNormal;
            this.offsetRollover = offsetRollover;
            this.backgroundRollover = backgroundRollover;
            this.fontColorRollover = fontColorRollover;
            this.offsetPressed = offsetPressed;
            this.backgroundPressed = backgroundPressed;
            this.fontColorPressed = fontColorPressed;
            this.offsetDisabled = offsetDisabled;
            this.backgroundDisabled = backgroundDisabled;
            this.fontColorDisabled = fontColorDisabled;
            this.content = content;
        }

        public static int getPaddingLeft(TabLayoutStyle source) {
            return source.paddingLeft;
        }

        public static int getLapX(TabLayoutStyle source) {
            return source.lapX;
        }

        public static int getLapXNarrow(TabLayoutStyle source) {
            return source.lapXNarrow;
        }

        public static int getLapWNarrow(TabLayoutStyle source) {
            return source.lapWNarrow;
        }

        public static int getLapY(TabLayoutStyle source) {
            return source.lapY;
        }

        public static Insets getButtonPadding(TabLayoutStyle source) {
            return source.buttonPadding;
        }

        public static Offset getButtonMinimum(TabLayoutStyle source) {
            return source.buttonMinimum;
        }

        public static Margin getButtonGapping(TabLayoutStyle source) {
            return source.buttonGapping;
        }

        public static Audio2 getAnimator(TabLayoutStyle source) {
            return source.animator;
        }

        public static TextStyle getFontStyle(TabLayoutStyle source) {
            return source.fontStyle;
        }

        public static TextLayout getFont(TabLayoutStyle source) {
            return source.font;
        }

        public static TextStyle getFontStyleDisabled(TabLayoutStyle source) {
            return source.fontStyleDisabled;
        }

        public static int getOffsetNormal(TabLayoutStyle source) {
            return source.offsetNormal;
        }

        public static int getOffsetRollover(TabLayoutStyle source) {
            return source.offsetRollover;
        }

        public static int getOffsetPressed(TabLayoutStyle source) {
            return source.offsetPressed;
        }

        public static int getOffsetDisabled(TabLayoutStyle source) {
            return source.offsetDisabled;
        }

        public static Point getBackgroundNormal(TabLayoutStyle source) {
            return source.backgroundNormal;
        }

        public static Point getBackgroundRollover(TabLayoutStyle source) {
            return source.backgroundRollover;
        }

        public static Point getBackgroundPressed(TabLayoutStyle source) {
            return source.backgroundPressed;
        }

        public static Point getBackgroundDisabled(TabLayoutStyle source) {
            return source.backgroundDisabled;
        }

        public static Mesh getFontColorNormal(TabLayoutStyle source) {
            return source.fontColorNormal;
        }

        public static Mesh getFontColorRollover(TabLayoutStyle source) {
            return source.fontColorRollover;
        }

        public static Mesh getFontColorPressed(TabLayoutStyle source) {
            return source.fontColorPressed;
        }

        public static Mesh getFontColorDisabled(TabLayoutStyle source) {
            return source.fontColorDisabled;
        }

        public static TextPlacement getAlignment(TabLayoutStyle source) {
            return source.alignment;
        }

        public static Mesh getContent(TabLayoutStyle source) {
            return source.content;
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            // Returns the shared TYPE key, the same one the TabLayout(ViewFactory) constructor
            // looks up.
            return TYPE;
        }

        /**
         * Reads fixed settings keys and slices the texture into frames; each state passes an int,
         * a gravity-parsed value and one texture frame into the constructor's offset, background
         * and font colour slots in turn.
         */
        public static TabLayoutStyle create(ViewFactory factory, Settings2 settings, Texture buttons) {
            // the texture holds five equal-width frames side by side
            final int oneFifth = buttons.getW() / 5;
            // Every frame takes the full texture height.
            final int oneFull = buttons.getHeight();

            // Frames 0 to 3 go to normal, rollover, pressed and disabled, frame 4 to content.
            // Integer division drops any remainder: a width of 252 gives frames of 50, so the last
            // 2 pixel columns are unused.
            return new TabLayoutStyle(
                    settings.getInt("tabarea_pad_l"),
                    settings.getInt("tabarea_lap_x"),
                    settings.getInt("tabarea_lap_x_narrow"),
                    settings.getInt("tabarea_lap_w_narrow"),
                    settings.getInt("tabarea_lap_y"),
                    factory.parseScaleType(settings.getString("button_padding")),
                    factory.parseDimension(settings.getString("button_minimum")),
                    factory.parseBorder(settings.getString("button_gapping")),
                    factory.getEndMargin(),
                    factory.parseFontSize(settings.getString("button_font")),
                    factory.parseTextStyle(settings.getString("button_font_style")),
                    factory.parseTextStyle(settings.getString("button_font_style_disabled")),
                    factory.parseAlign(settings.getString("button_align")),
                    factory.parseIntOrDefault(settings.getString("button_font_color_n")),
                    factory.parseGravity(settings.getString("button_offset_n")),
                    factory.loadDrawable(buttons, settings.getString("button_view"),
                            oneFifth*0,0,oneFifth,oneFull),
                    factory.parseIntOrDefault(settings.getString("button_font_color_r")),
                    factory.parseGravity(settings.getString("button_offset_r")),
                    factory.loadDrawable(buttons, settings.getString("button_view"),
                            oneFifth*1,0,oneFifth,oneFull),
                    factory.parseIntOrDefault(settings.getString("button_font_color_p")),
                    factory.parseGravity(settings.getString("button_offset_p")),
                    factory.loadDrawable(buttons, settings.getString("button_view"),
                            oneFifth*2,0,oneFifth,oneFull),
                    factory.parseIntOrDefault(settings.getString("button_font_color_d")),
                    factory.parseGravity(settings.getString("button_offset_d")),
                    factory.loadDrawable(buttons, settings.getString("button_view"),
                            oneFifth*3,0,oneFifth,oneFull),
                    factory.loadDrawable(buttons, settings.getString("content_view"),
                            oneFifth*4,0,oneFifth,oneFull)
            );
        }
    }

    /**
     * Single identity key shared by the style's getType and the cache lookup below.
     */
    public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();

    public TabLayout(ViewFactory service) {
        // The cast throws ClassCastException if the value found under TYPE is not a
        // TabLayoutStyle.
        this((TabLayoutStyle) service.findCached(TYPE));
    }

    @Override
    public void onRecordableAttached(Recordable recordable) {

    }

    @Override
    public void attach(Recordable recordable) {
        // Content starts right under the button row. Example: row height 24 with item height 200
        // gives top 24 and a bottom value of 176.
        final int left = 0, top = buttonMinimum.getOffsetY();
        final int right = item.getW(), bottom = item.getHeight() - (buttonMinimum.getOffsetY());
        // Passes the absolute clock rather than a time since a change, unlike the button painter.
        contentView.drawRegionWithFlags(recordable,left,top,right,bottom,recordable.timeMillis());
    }
}
