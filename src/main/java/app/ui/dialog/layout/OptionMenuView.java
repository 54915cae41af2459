/*
 * Builds and drives a skinned popup menu. A Style built from settings keys holds the panel
 * background, the per-option padding, gap, alignment, font and six state skins, and OptionMenuView
 * copies them into arrays indexed by item state. Through the Timer interface the view hands out
 * three helpers: a Sizer that reports the panel's capped minimum size, a Placer that centres the
 * panel's first child on the model's position inside the root and draws the background around it,
 * and a Renderer that measures, hit-tests and draws one option. update must be called with the
 * model before Placer.relayout, which reads the menu position from it. Each Renderer keeps its own
 * item, last seen states and animation start time, so it restarts background animations when its
 * option changes state.
 */
package app.ui.dialog.layout;

import app.audio2.Audio2;
import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.logging.Logs;
import app.mesh.Mesh;
import app.mesh.layout.Orientation;
import app.ui.container.Widget;
import app.ui.control.MenuView;
import app.ui.layout.value.Insets;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.state.ActivationState;
import app.view.core.event.Timer;
import animation.Animation;
import font.bitmap.Justification;
import font.bitmap.TextLayout;

/**
 * Skinned menu view: a panel holding a vertical list of options, each drawn with an optional icon and text.
 */
public class OptionMenuView<T extends MenuView> extends BaseView<T> implements Timer<T> {
    /**
     * Identity key returned by Style.getType and used by the factory constructor to find the
     * cached style.
     */
    public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();

    /**
     * Font colours read from the option_font_color_* settings, two per item state: even slots hold
     * the plain look and odd slots the highlighted look, so attach reads index * 2 or index * 2 +
     * 1.
     */
    public final int[] offsets = new int[6];
    /**
     * Per-state content shifts read from the option_offset_* settings, in slot order normal,
     * right, pressed by item-state ordinal; attach adds the chosen point to every icon and text
     * position.
     */
    public final Point[] normalFrames = new Point[3];
    /**
     * Highlighted counterparts of normalFrames, used when the option is ENABLED_HIGHLIGHTED.
     */
    public final Point[] highlightFrames = new Point[3];
    /**
     * Plain option backgrounds indexed by item-state ordinal; slot 0 also sets the smallest width
     * and height the Renderer reports.
     */
    public final Mesh[] normalViews = new Mesh[3];
    /**
     * Highlighted backgrounds, in the same slot order as normalViews.
     */
    public final Mesh[] highlightViews = new Mesh[3];
    /**
     * Played by Renderer.onClick.
     */
    public final Audio2 animator;
    /**
     * Insets inside each option: getTop and getLeft are used as the horizontal leading and
     * trailing amounts, and getRight and getBottom as the vertical ones, in both measuring and
     * drawing.
     */
    public final Insets optionPadding;
    public final Margin optionGapping;
    public final TextPlacement alignment;
    public final TextLayout textRenderer;
    /**
     * Smallest option size, read from the option_minimum setting; the Renderer raises its measured
     * width and height to it.
     */
    public final Offset panelMinimum;
    /**
     * Set by update; Placer.relayout reads the menu position from it.
     */
    public MenuView model;

    public OptionMenuView(ViewFactory factory) {
        // Looks up the style the factory cached under TYPE; the cast fails if something other than
        // a Style was stored there.
        this((Style) factory.findCached(TYPE));
    }

    public OptionMenuView(Style style) {
        // The base builder receives the panel-level values; the assignments below unpack each
        // state's colour, view and offset into slots indexed by item-state ordinal (0 normal, 1
        // right, 2 pressed).
        super(style);
        this.animator = Style.getAnimator(style);
        this.optionPadding = Style.getPadding(style);
        this.panelMinimum = Style.getMinimum(style);
        this.optionGapping = Style.getGapping(style);
        this.alignment = Style.getAlignment(style);
        this.textRenderer = Style.getTextRenderer(style);
        offsets[0] = Style.getNormalOffset(style);
        offsets[1] = Style.getNormalFocusedOffset(style);
        offsets[2] = Style.getRightOffset(style);
        offsets[3] = Style.getRightFocusedOffset(style);
        offsets[4] = Style.getPressedOffset(style);
        offsets[5] = Style.getPressedFocusedOffset(style);
        normalViews[0] = Style.getNormalView(style);
        normalViews[1] = Style.getRightView(style);
        normalViews[2] = Style.getPressedView(style);
        highlightViews[0] = Style.getNormalFocusedView(style);
        highlightViews[1] = Style.getRightFocusedView(style);
        highlightViews[2] = Style.getPressedFocusedView(style);
        normalFrames[0] = Style.getNormalColor(style);
        highlightFrames[0] = Style.getNormalFocusedColor(style);
        normalFrames[1] = Style.getRightColor(style);
        highlightFrames[1] = Style.getRightFocusedColor(style);
        normalFrames[2] = Style.getPressedColor(style);
        highlightFrames[2] = Style.getPressedFocusedColor(style);
    }

    /**
     * @return the sizer that measures the menu panel.
     */
    @Override
    public Timer.Sizer getTimerStart() {
        return new Sizer();
    }

    /**
     * @return the placer that positions and draws the menu panel.
     */
    @Override
    public Timer.Placer getTimerEnd() {
        return new Placer();
    }

    /**
     * @return the renderer that measures and draws a single option.
     */
    @Override
    public Timer.Renderer getTimerState() {
        // A new Renderer is returned on each call, so each one holds its own item and animation
        // clock; one Renderer shared between options would keep resetting its start time as the
        // states it compares against change.
        return new Renderer();
    }

    @Override
    public void update(MenuView model) {
        // The base view is updated first, then the model is kept for Placer.relayout.
        super.setNode(model);
        this.model = model;
    }

    /**
     * Positions and paints the panel; only relayout and attach do work, and the measure methods
     * report zero.
     */
    public class Placer implements Timer.Placer {
        /**
         * Set by update; relayout and attach both read its child at index 0, so update must come
         * first.
         */
        public MenuView.MenuContainer container;

        @Override
        public void onRecordableAttached(Recordable target) {

        }

        @Override
        public final int getMeasuredWidth() {
            return 0;
        }

        @Override
        public final int measureWidth(int height) {
            return 0;
        }

        @Override
        public final int getMeasuredHeight() {
            return 0;
        }

        @Override
        public final int measureHeight(int width) {
            return 0;
        }

        @Override
        public void update(MenuView.MenuContainer container) {
            this.container = container;
        }

        /**
         * Centres the panel on the menu position.
         */
        @Override
        public void relayout() {
            // Only child 0 is placed; its size comes from the child's own measurement.
            Widget child = this.container.getChildAt(0);
            int w = child.getMeasuredHeight();
            int h = child.measureHeight(w);
            // Centre on the model position, then clamp. For example, posX 100 and w 80 give x 60;
            // with a root 120 wide, 60 + 80 exceeds it, so x becomes 40. The left check runs
            // first, so a centred x below zero is pinned to 0 without the right-edge check.
            int x = model.getPosX() - w / 2;
            // keep within window frame.
            if (x < 0)
                x = 0;
            else if (x + w > this.container.getRoot().getW())
                x = this.container.getRoot().getW() - w;

            // Same centring and clamp vertically, against the root height.
            int y = model.getPosY() - h / 2;
            // keep within window frame.
            if (y < 0)
                y = 0;
            else if (y + h > this.container.getRoot().getHeight())
                y = this.container.getRoot().getHeight() - h;
            child.setBounds(x, y, w, h);
        }

        /**
         * Draws the panel background around the child, widened by the panel padding.
         */
        @Override
        public void attach(Recordable target) {
            Widget child;
            child = container.getChildAt(0);
            // Grows the child's rectangle by the panel padding. For example, a child at (50, 40)
            // sized 100x60, with top and left 4 and right and bottom 3, draws at (46, 37) sized
            // 108x66.
            int x = child.getX() - padding.getTop(), y = child.getY() - padding.getRight();
            int w = child.getW() + padding.getTop() + padding.getLeft(), h;
            h = child.getHeight() + padding.getRight() + padding.getBottom();
            // The current clock reading is passed as the animation time.
            long startTime = target.timeMillis();
            placing.drawRegionWithFlags(target, x, y, w, h, startTime);
        }
    }

    /**
     * Reports the panel size for a vertical layout; its update and attach hooks do nothing.
     */
    public class Sizer implements Timer.Sizer {

        @Override
        public void onRecordableAttached(Recordable target) {

        }

        @Override
        public void update(MenuView.MenuEntry entry) {
        }

        @Override
        public void attach(Recordable process) {
        }

        /**
         * Minimum panel width, capped by the maximum.
         */
        @Override
        public int getMeasuredWidth() {
            // Example: a minimum 200 wide with a maximum of 150 gives 150; a minimum below the
            // maximum passes through unchanged.
            int width = minimum.getOffsetX();
            if (width > maximum.getWidth())
                width = maximum.getWidth();
            return width;
        }

        @Override
        public Orientation getOrientation() {
            return Orientation.VERTICAL;
        }

        @Override
        public int measureWidth(int ideal) {
            // The hint is ignored; the width does not depend on the other dimension.
            return getMeasuredWidth();
        }

        /**
         * Minimum panel height, capped by the maximum.
         */
        @Override
        public int getMeasuredHeight() {
            // Example: a minimum 90 high with a maximum of 300 stays 90.
            int height = minimum.getOffsetY();
            if (height > maximum.getHeight())
                height = maximum.getHeight();
            return height;
        }

        @Override
        public int measureHeight(int ideal) {
            return getMeasuredHeight();
        }
    }

    /**
     * Measures and draws one menu option. The state and mode fields remember the last seen item
     * and activation state so attach can detect changes, and startTime is when the latest change
     * was seen.
     */
    public class Renderer implements Timer.Renderer {
        /**
         * Set by update; every measure, hit-test and draw reads it.
         */
        public MenuView.MenuItem option;
        public MenuView.MenuItem.ItemState state;
        public ActivationState mode;
        /**
         * Clock reading at the last state or mode change; attach subtracts it to get the animation
         * time.
         */
        public long startTime;

        @Override
        public void onRecordableAttached(Recordable target) {

        }

        /**
         * Ideal width of this option: icon, gap and text plus padding, but at least the background and minimum width.
         */
        @Override
        public int getMeasuredWidth() {
            // Starts from the plain normal background width, so no option is measured narrower
            // than its skin.
            int oldX = normalViews[0].getWidth();
            Mesh leftIcon = option.getLeftIcon();
            CharSequence text = option.getText();
            if (leftIcon != null) {
                if (text != null) {
                    // Side-by-side placements add the icon, the gap and the text; TEXT_B and TEXT_T
                    // stack them as draw does, so the wider of the two counts. Any other value
                    // throws when an option has both an icon and text.
                    switch (alignment) {
                        case TEXT_L_VIEW_L:
                        case TEXT_C_VIEW_L:
                        case TEXT_R_VIEW_L:
                        case TEXT_L_VIEW_R:
                        case TEXT_C_VIEW_R:
                        case TEXT_R_VIEW_R:
                            // Example: padding top and left 6, icon 16, gap 4 and text 50 give 6 +
                            // 16 + 4 + 50 + 6 = 82, which beats a background 64 wide.
                            int oldW = optionPadding.getTop() + leftIcon.getWidth()  // width of the icon.
                                    + optionGapping.getValue() + textRenderer.measureWidth(text);
                            int nuW = optionPadding.getLeft() + oldW;
                            if (nuW > oldX)
                                oldX = nuW;
                            break;
                        case TEXT_B:
                        case TEXT_T:
                            // With the same numbers, stacking gives 6 + max(16, 50) + 6 = 62, so a
                            // background 64 wide wins.
                            int stackW = optionPadding.getTop() + Math.max(leftIcon.getWidth(), textRenderer.measureWidth(text))
                                    + optionPadding.getLeft();
                            if (stackW > oldX)
                                oldX = stackW;
                            break;
                        default:
                            throw new RuntimeWrapperException("Alignment not implemented: " + alignment);
                    }
                } else {
                    // Icon only: no gap is added and the alignment is not checked, so this path
                    // never throws.
                    int oldW = optionPadding.getTop() + leftIcon.getWidth();
                    int nuW = optionPadding.getLeft() + oldW;
                    if (nuW > oldX)
                        oldX = nuW;
                }
            } else if (text != null) {
                // Text only: this also skips the alignment switch.
                int oldW = optionPadding.getTop() + textRenderer.measureWidth(text)
                        + optionPadding.getLeft();
                if (oldW > oldX)
                    oldX = oldW;
            }
            // Finally the width is raised to the option minimum, so 82 becomes 100 if
            // option_minimum is 100 wide; the result is never capped.
            if (panelMinimum.getOffsetX() > oldX) oldX = panelMinimum.getOffsetX();
            return oldX;
        }

        @Override
        public void onClick() {
            // Plays the style's animator on every click; no state is changed here.
            animator.play();
        }

        @Override
        public void update(MenuView.MenuItem item) {
            // Only the item is stored; its states are compared with state and mode on the next
            // attach.
            this.option = item;
        }

        @Override
        public int measureHeight(int hint) {
            return getMeasuredHeight();
        }

        @Override
        public int measureWidth(int hint) {
            return getMeasuredWidth();
        }

        /**
         * Ideal height of this option: the taller of icon and text plus padding, but at least the background and
         * minimum height.
         */
        @Override
        public int getMeasuredHeight() {
            // Same shape as the width: start at the plain background height, add the vertical
            // padding, then raise to the option minimum.
            int oldY = normalViews[0].getHeight();
            Mesh leftIcon = option.getLeftIcon();
            CharSequence text = option.getText();
            if (leftIcon != null) {
                if (text != null) {
                    switch (alignment) {
                        case TEXT_L_VIEW_L:
                        case TEXT_C_VIEW_L:
                        case TEXT_R_VIEW_L:
                        case TEXT_L_VIEW_R:
                        case TEXT_C_VIEW_R:
                        case TEXT_R_VIEW_R:
                            // Side by side, the taller part counts: padding right 3 and bottom 3
                            // with icon 16 and text 12 give 3 + 16 + 3 = 22.
                            int iconHeight = leftIcon.getHeight();
                            int textHeight = textRenderer.measure(text); // height of the text.
                            int oldH = optionPadding.getRight()
                                    + (iconHeight > textHeight ? iconHeight : textHeight);
                            int nuH = optionPadding.getBottom() + oldH;
                            if (nuH > oldY)
                                oldY = nuH;
                            break;
                        case TEXT_B:
                        case TEXT_T:
                            // The icon and the text are stacked with the gap between them, as draw
                            // lays them out.
                            int stackH = optionPadding.getRight() + leftIcon.getHeight() + optionGapping.getValue()
                                    + textRenderer.measure(text) + optionPadding.getBottom();
                            // With a gap of 4 and the numbers above, this gives 3 + 16 + 4 + 12 +
                            // 3 = 38.
                            if (stackH > oldY)
                                oldY = stackH;
                            break;
                        default:
                            // Measuring an option with both an icon and text fails for other
                            // alignments, as it does in getWidth.
                            throw new RuntimeWrapperException("Alignment not implemented: " + alignment);
                    }
                } else {
                    int oldH = optionPadding.getRight() + leftIcon.getHeight();
                    int nuH = optionPadding.getBottom() + oldH;
                    if (nuH > oldY)
                        oldY = nuH;
                }
            } else if (text != null) {
                int oldH = optionPadding.getRight() + textRenderer.measure(text)
                        + optionPadding.getBottom();
                if (oldH > oldY)
                    oldY = oldH;
            }
            // Raised to the option minimum height and never capped.
            if (panelMinimum.getOffsetY() > oldY) oldY = panelMinimum.getOffsetY();
            return oldY;
        }

        /**
         * Whether (<code>x, y</code>) lies within this option's bounds.
         */
        @Override
        public boolean isInRange(int x, int y) {
            // Coordinates are local to the option, with half-open ranges: for a 120x40 option, x
            // 119 hits and x 120 misses.
            return x >= 0 && y >= 0 &&
                    x < option.getW() &&
                    y < option.getHeight();
        }

        /**
         * Draws the option's background, icon and text for its current state.
         * The animation time restarts whenever the item state or activation state changes.
         */
        @Override
        public void attach(Recordable target) {
            // Both checks compare by identity. On the first call state and mode are still null, so
            // both differ and the clock starts then.
            if (option.getItemState() != state) {
                state = option.getItemState();
                startTime = target.timeMillis();
            }
            // A change of activation state, such as gaining highlight, also restarts the clock, so
            // the new background animates from time zero.
            if (option.getActivationState() != mode) {
                mode = option.getActivationState();
                startTime = target.timeMillis();
            }
            // The item-state ordinal selects the skin slot; the arrays hold three slots, so an
            // ordinal of 3 or more would fail with an index error.
            int index = state.ordinal();
            int w = option.getW();
            int h = option.getHeight();
            // Milliseconds elapsed since the last state change; this is the animation time for the
            // background and the icon.
            long time = target.timeMillis() - startTime;
            int color;
            int xOffset, yOffset;
            // Disabled options are rejected with an exception before anything is drawn.
            if (mode == ActivationState.DISABLED) {
                throw new RuntimeWrapperException("Disabled buttons not supported.");
            } else {
                // Highlighted options use the odd colour slot and the highlighted view and offset,
                // so index 1 highlighted reads offsets[3]; other enabled modes use the even slot
                // and the plain set.
                if(mode == ActivationState.ENABLED_HIGHLIGHTED)
                {
                    highlightViews[index].drawRegionWithFlags(target, 0, 0, w, h, time);
                    color = offsets[index * 2 + 1];
                    xOffset = highlightFrames[index].getX();
                    yOffset = highlightFrames[index].getY();
                }
                else {
                    normalViews[index].drawRegionWithFlags(target, 0, 0, w, h, time);
                    color = offsets[index * 2];
                    xOffset = normalFrames[index].getX();
                    yOffset = normalFrames[index].getY();
                }
                Mesh icon;
                if (mode != ActivationState.DISABLED) {
                    icon = option.getLeftIcon();
                } else {
                    icon = option.getRightIcon();
                }
                CharSequence text = option.getText();
                // Content box inside the padding: a 120x40 option with top and left 6 and right
                // and bottom 4 leaves 108x32.
                int rW = w - (optionPadding.getTop() + optionPadding.getLeft());
                int rH = h - (optionPadding.getRight() + optionPadding.getBottom());
                if (icon != null) {
                    if (text != null) {
                        switch (alignment) {
                            case TEXT_L_VIEW_L:
                                // Icon on the left and centred vertically, (32 - 16) / 2 = 8 below
                                // the top padding. The text starts after the icon and gap and gets
                                // the rest of the width, 108 - 16 - 4 = 88 with the sample
                                // numbers.
                                icon.drawWithFlags(target, xOffset + optionPadding.getTop(), yOffset + optionPadding.getRight() + (rH-icon.getHeight())/2, time);
                                textRenderer.draw(target, text, color,
                                        xOffset + optionPadding.getTop() + icon.getWidth() + optionGapping.getValue(),
                                        yOffset + optionPadding.getRight(),
                                        rW - icon.getWidth() - optionGapping.getValue(), rH,
                                        Justification.POPULAR, Justification.CENTRED);
                                break;
                            // Same layout as TEXT_L_VIEW_L; only the horizontal justification of
                            // the text changes.
                            case TEXT_C_VIEW_L:
                                icon.drawWithFlags(target, xOffset + optionPadding.getTop(), yOffset + optionPadding.getRight() + (rH-icon.getHeight())/2, time);
                                textRenderer.draw(target, text, color,
                                        xOffset + optionPadding.getTop() + icon.getWidth() + optionGapping.getValue(),
                                        yOffset + optionPadding.getRight(),
                                        rW - icon.getWidth() - optionGapping.getValue(), rH,
                                        Justification.CENTRED, Justification.CENTRED);
                                break;
                            // Same layout again, with the text justified to the opposite side.
                            case TEXT_R_VIEW_L:
                                icon.drawWithFlags(target, xOffset + optionPadding.getTop(), yOffset + optionPadding.getRight() + (rH-icon.getHeight())/2, time);
                                textRenderer.draw(target, text, color,
                                        xOffset + optionPadding.getTop() + icon.getWidth() + optionGapping.getValue(),
                                        yOffset + optionPadding.getRight(),
                                        rW - icon.getWidth() - optionGapping.getValue(), rH,
                                        Justification.POPULAR_OPPOSITE, Justification.CENTRED);
                                break;
                            case TEXT_L_VIEW_R:
                                // Icon flush with the right edge of the content box; the text
                                // keeps the left edge and the width left after the icon and gap.
                                icon.drawWithFlags(target, optionPadding.getTop() + xOffset + rW - icon.getWidth(), optionPadding.getRight() + yOffset + (rH-icon.getHeight())/2, time);
                                textRenderer.draw(target, text, color,
                                        xOffset + optionPadding.getTop(),
                                        yOffset + optionPadding.getRight(),
                                        rW - icon.getWidth() - optionGapping.getValue(), rH,
                                        Justification.POPULAR, Justification.CENTRED);
                                break;
                            // Same layout as TEXT_L_VIEW_R, with centred text.
                            case TEXT_C_VIEW_R:
                                icon.drawWithFlags(target, optionPadding.getTop() + xOffset + rW - icon.getWidth(), optionPadding.getRight() + yOffset + (rH-icon.getHeight())/2, time);
                                textRenderer.draw(target, text, color,
                                        xOffset + optionPadding.getTop(),
                                        yOffset + optionPadding.getRight(),
                                        rW - icon.getWidth() - optionGapping.getValue(), rH,
                                        Justification.CENTRED, Justification.CENTRED);
                                break;
                            // Same layout as TEXT_L_VIEW_R, with the text justified to the
                            // opposite side.
                            case TEXT_R_VIEW_R:
                                icon.drawWithFlags(target, optionPadding.getTop() + xOffset + rW - icon.getWidth(), optionPadding.getRight() + yOffset + (rH-icon.getHeight())/2, time);
                                textRenderer.draw(target, text, color,
                                        xOffset + optionPadding.getTop(),
                                        yOffset + optionPadding.getRight(),
                                        rW - icon.getWidth() - optionGapping.getValue(), rH,
                                        Justification.POPULAR_OPPOSITE, Justification.CENTRED);
                                break;
                            case TEXT_B:
                                // Icon centred horizontally at the top of the content box; the
                                // text fills the area below the icon and the gap.
                                icon.drawWithFlags(target, optionPadding.getTop() + xOffset + (rW - icon.getWidth()) / 2, yOffset + optionPadding.getRight(), time);
                                textRenderer.draw(target, text, color,
                                        xOffset + optionPadding.getTop(),
                                        yOffset + optionPadding.getRight() + icon.getHeight() + optionGapping.getValue(),
                                        rW,
                                        rH - icon.getHeight() - optionGapping.getValue(),
                                        Justification.CENTRED, Justification.CENTRED);
                                break;
                            case TEXT_T:
                                // Icon centred horizontally at the bottom of the content box; the
                                // text fills the top part, its height reduced by the icon and the
                                // gap.
                                icon.drawWithFlags(target, optionPadding.getTop() + xOffset + (rW - icon.getWidth()) / 2, optionPadding.getRight() + yOffset + rH - icon.getHeight(), time);
                                textRenderer.draw(target, text, color,
                                        xOffset + optionPadding.getTop(),
                                        yOffset + optionPadding.getRight(),
                                        rW,
                                        rH - icon.getHeight() - optionGapping.getValue(),
                                        Justification.CENTRED, Justification.CENTRED);
                                break;
                            default:
                                // Here an unknown alignment is only logged, so the option keeps
                                // its background but gets no icon or text, whereas measuring the
                                // same option throws.
                                Logs.error("Alignment not implemented: " + alignment);
                        }
                    } else {
                        // An icon alone is centred in the content box whatever the alignment.
                        icon.drawWithFlags(target, xOffset + optionPadding.getTop() + (rW - icon.getWidth()) / 2, yOffset + optionPadding.getRight() + (rH - icon.getHeight()) / 2, time);
                    }
                } else if (text != null) {
                    // Text alone uses the whole content box and only the text half of the
                    // alignment matters, so the VIEW_L and VIEW_R variants share a case, and
                    // TEXT_T and TEXT_B centre the text.
                    switch (alignment) {
                        case TEXT_L_VIEW_L:
                        case TEXT_L_VIEW_R:
                            textRenderer.draw(target, text, color, xOffset + optionPadding.getTop(), yOffset + optionPadding.getRight(), rW, rH,
                                    Justification.POPULAR, Justification.CENTRED);
                            break;
                        case TEXT_C_VIEW_L:
                        case TEXT_C_VIEW_R:
                        case TEXT_T:
                        case TEXT_B:
                            textRenderer.draw(target, text, color, xOffset + optionPadding.getTop(), yOffset + optionPadding.getRight(), rW, rH,
                                    Justification.CENTRED, Justification.CENTRED);
                            break;
                        case TEXT_R_VIEW_L:
                        case TEXT_R_VIEW_R:
                            textRenderer.draw(target, text, color, xOffset + optionPadding.getTop(), yOffset + optionPadding.getRight(), rW, rH,
                                    Justification.POPULAR_OPPOSITE, Justification.CENTRED);
                            break;
                        default:
                            Logs.error("Alignment not implemented: " + alignment);
                    }
                }
            }
        }

    }

    /**
     * Immutable bundle of everything the view needs; the first six constructor arguments belong to
     * the base builder, and the rest are option-specific.
     */
    public static class Style extends BaseView.BaseViewBuilder {
        public final Audio2 animator;
        public final Insets padding2;
        public final Offset minimum2;
        public final Margin gapping;
        public final TextPlacement alignment;
        public final TextLayout textRenderer;
        /**
         * Despite its name, this holds the value parsed from option_font_color_n; each *Offset
         * field here is a font colour, and each *Color field a content offset parsed from
         * option_offset_*.
         */
        public final int normalOffset;
        public final Point normalColor;
        public final Mesh normalView;
        public final int normalFocusedOffset;
        public final Point normalFocusedColor;
        public final Mesh normalFocusedView;
        public final int rightOffset;
        public final Point rightColor;
        public final Mesh rightView;
        public final int rightFocusedOffset;
        public final Point rightFocusedColor;
        public final Mesh rightFocusedView;
        public final int pressedOffset;
        public final Point pressedColor;
        public final Mesh pressedView;
        public final int pressedFocusedOffset;
        public final Point pressedFocusedColor;
        public final Mesh pressedFocusedView;

        public Style(Animation.Factory background1,
                     Mesh bgView,
                     Insets bgPadding,
                     Offset minimum,
                     MaxSize parentMax,
                     Mesh left,
                     Audio2 animator,
                     Insets padding,
                     Offset panelMinimum,
                     Margin gapping,
                     TextPlacement alignment,
                     TextLayout textRenderer,
                     int normalOffet,
                     Point normalFrameColor,
                     Mesh normalView,
                     int normalFocusedOffset,
                     Point normalFocusedColor,
                     Mesh normalFocusedView,
                     int rightOffset,
                     Point rightFrameColor,
                     Mesh rightView,
                     int rightFocusedOffet,
                     Point rightFocusedColor,
                     Mesh rightFocusedView,
                     int pressedOffset,
                     Point pressedFrameColor,
                     Mesh pressedView,
                     int pressedFocusedOffset,
                     Point pressedFocusedColor,
                     Mesh pressedFocusedView) {
            // Panel background, padding, minimum, maximum and the two factory-supplied values go
            // to the base builder; the fields below keep the option settings.
            super(background1, bgView, bgPadding, minimum, parentMax, left);
            this.animator = animator;
            this.padding2 = padding;
            this.minimum2 = panelMinimum;
            this.gapping = gapping;
            this.alignment = alignment;
            this.textRenderer = textRenderer;
            this.normalOffset = normalOffet;
            this.normalColor = normalFrameColor;
            this.normalView = normalView;
            this.normalFocusedOffset = normalFocusedOffset;
            this.normalFocusedColor = normalFocusedColor;
            this.normalFocusedView = normalFocusedView;
            this.rightOffset = rightOffset;
            this.rightColor = rightFrameColor;
            this.rightView = rightView;
            this.rightFocusedOffset = rightFocusedOffet;
            this.rightFocusedColor = rightFocusedColor;
            this.rightFocusedView = rightFocusedView;
            this.pressedOffset = pressedOffset;
            this.pressedColor = pressedFrameColor;
            this.pressedView = pressedView;
            this.pressedFocusedOffset = pressedFocusedOffset;
            this.pressedFocusedColor = pressedFocusedColor;
            this.pressedFocusedView = pressedFocusedView;
        }

        /**
         * Static accessors that the view constructor uses to unpack a style field by field.
         */
        public static int getNormalOffset(Style leftView) {
            return leftView.normalOffset;
        }

        public static int getNormalFocusedOffset(Style leftView) {
            return leftView.normalFocusedOffset;
        }

        public static int getRightOffset(Style leftView) {
            return leftView.rightOffset;
        }

        public static int getRightFocusedOffset(Style leftView) {
            return leftView.rightFocusedOffset;
        }

        public static int getPressedOffset(Style leftView) {
            return leftView.pressedOffset;
        }

        public static int getPressedFocusedOffset(Style leftView) {
            return leftView.pressedFocusedOffset;
        }

        public static Mesh getNormalView(Style leftView) {
            return leftView.normalView;
        }

        public static Mesh getRightView(Style leftView) {
            return leftView.rightView;
        }

        public static Mesh getPressedView(Style leftView) {
            return leftView.pressedView;
        }

        public static Mesh getNormalFocusedView(Style leftView) {
            return leftView.normalFocusedView;
        }

        public static Mesh getRightFocusedView(Style leftView) {
            return leftView.rightFocusedView;
        }

        public static Mesh getPressedFocusedView(Style leftView) {
            return leftView.pressedFocusedView;
        }

        public static Point getNormalColor(Style leftView) {
            return leftView.normalColor;
        }

        public static Point getNormalFocusedColor(Style leftView) {
            return leftView.normalFocusedColor;
        }

        public static Point getRightColor(Style leftView) {
            return leftView.rightColor;
        }

        public static Point getRightFocusedColor(Style leftView) {
            return leftView.rightFocusedColor;
        }

        public static Point getPressedColor(Style leftView) {
            return leftView.pressedColor;
        }

        public static Point getPressedFocusedColor(Style leftView) {
            return leftView.pressedFocusedColor;
        }

        public static TextLayout getTextRenderer(Style leftView) {
            return leftView.textRenderer;
        }

        public static TextPlacement getAlignment(Style leftView) {
            return leftView.alignment;
        }

        public static Margin getGapping(Style leftView) {
            return leftView.gapping;
        }

        public static Insets getPadding(Style leftView) {
            return leftView.padding2;
        }

        public static Offset getMinimum(Style leftView) {
            return leftView.minimum2;
        }

        public static Audio2 getAnimator(Style previousView) {
            return previousView.animator;
        }

        /**
         * Returns the same key the view's factory constructor looks up, so a style cached under it
         * is the one found.
         */
        @Override
        public final ViewFactory.IdentityKey getType() {
            return TYPE;
        }

        /**
         * Builds the style from settings; the option texture holds the state frames side by side in seven equal columns.
         */
        public static Style createStyle(ViewFactory factory, Settings2 t, Texture bgTexture, Texture neutralTexture) {
            // Panel settings are read first and passed to the base builder; the option_* settings
            // follow.
            Animation.Factory background1 = factory.parseTransition(t.getString("transition"));
            Mesh bgView = factory.loadDrawable(bgTexture, t.getString("panel"));
            Insets bgPadding = factory.parseScaleType(t.getString("panel_padding"));
            Offset minimum = factory.parseDimension(t.getString("panel_minimum"));
            MaxSize parentMax = factory.parseAutoSize(t.getString("panel_maximum"));
            // These two values come from the factory rather than from settings.
            Mesh left = factory.getLeftPadding();
            Audio2 animator2 = factory.getEndMargin();
            Insets padding = factory.parseScaleType(t.getString("option_padding"));
            Offset panelMinimum = factory.parseDimension(t.getString("option_minimum"));
            Margin gapping = factory.parseBorder(t.getString("option_gapping"));
            TextPlacement alignment = factory.parseAlign(t.getString("option_align"));
            TextLayout textRenderer = factory.parseTextAppearance(t.getString("option_font"), t.getString("option_font_style"));

            // The column width comes from integer division: a 700 px texture gives 100 px columns
            // at x 0, 100, and so on up to 500, and a 705 px texture also gives 100, leaving the
            // last 5 px unused. Only columns 0 to 5 are loaded.
            int nf = neutralTexture.getW() / 7;
            int nh = neutralTexture.getHeight();
            // For each state, a font colour, a content offset and a skin column are read; every
            // column is cut with the same option_view string.
            int normalOffset = factory.parseIntOrDefault(t.getString("option_font_color_n"));
            Point normalColor = factory.parseGravity(t.getString("option_offset_n"));
            Mesh normalView = factory.loadDrawable(neutralTexture, t.getString("option_view"), 0 * nf, 0, nf, nh);

            int normalFocusedOffset = factory.parseIntOrDefault(t.getString("option_font_color_nf"));
            Point normalFocusedColor = factory.parseGravity(t.getString("option_offset_nf"));
            Mesh normalFocusedView = factory.loadDrawable(neutralTexture, t.getString("option_view"), 1 * nf, 0, nf, nh);

            int rightOffset = factory.parseIntOrDefault(t.getString("option_font_color_r"));
            Point rightColor = factory.parseGravity(t.getString("option_offset_r"));
            Mesh rightView = factory.loadDrawable(neutralTexture, t.getString("option_view"), 2 * nf, 0, nf, nh);

            int rightFocusedOffset = factory.parseIntOrDefault(t.getString("option_font_color_rf"));
            Point rightFocusedColor = factory.parseGravity(t.getString("option_offset_rf"));
            Mesh rightFocusedView = factory.loadDrawable(neutralTexture, t.getString("option_view"), 3 * nf, 0, nf, nh);

            int pressedOffset = factory.parseIntOrDefault(t.getString("option_font_color_p"));
            Point pressedColor = factory.parseGravity(t.getString("option_offset_p"));
            Mesh pressedView = factory.loadDrawable(neutralTexture, t.getString("option_view"), 4 * nf, 0, nf, nh);

            int pressedFocusedOffset = factory.parseIntOrDefault(t.getString("option_font_color_pf"));
            Point pressedFocusedColor = factory.parseGravity(t.getString("option_offset_pf"));
            Mesh pressedFocusedView = factory.loadDrawable(neutralTexture, t.getString("option_view"), 5 * nf, 0, nf, nh);

            // The argument order must match the constructor's exactly, because many neighbouring
            // parameters share a type and a swap would still compile.
            return new Style(background1, bgView, bgPadding, minimum, parentMax,
                    left, animator2, padding, panelMinimum, gapping, alignment, textRenderer,
                    normalOffset, normalColor, normalView, normalFocusedOffset,
                    normalFocusedColor, normalFocusedView, rightOffset, rightColor, rightView,
                    rightFocusedOffset, rightFocusedColor, rightFocusedView,
                    pressedOffset, pressedColor, pressedView, pressedFocusedOffset, pressedFocusedColor,
                    pressedFocusedView);
        }
    }
}
