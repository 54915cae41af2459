/*
 * Frames a CheckBox: update stores it as base node and typed content, and an inner layout
 * measures, places and draws its children and skin. Measuring sums the children other than
 * ButtonStateHelper, adds padding, then clamps the sum between the style's minimum and maximum.
 * track places each ButtonStateHelper child by the gap placement and stretches every other child
 * over the padded interior; attach then draws the skin mesh chosen by the message type and the
 * label text, each positioned by a Placement. DialogStyle builds the whole appearance from
 * settings keys and three textures, slicing button and icon meshes out of them.
 */
package app.ui.dialog.layout;

import animation.Animation;
import app.audio2.Audio2;
import app.cache.Settings2;
import app.feature.capture.Recordable;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.ui.container.Widget;
import app.ui.control.ButtonControl;
import app.ui.control.CheckBox;
import app.ui.layout.value.Insets;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Placement;
import app.ui.state.MessageType;
import app.ui.view.ViewModel;
import app.view.core.event.Merger;
import app.view.core.event.Sorter;

/**
 * View frame holding check box content.
 */
public class DialogView<T extends CheckBox> extends PanelRenderer<T> implements Merger<T> {

    /**
     * Cache key returned by DialogStyle.getType and looked up by the ViewFactory constructor.
     */
    public static final ViewFactory.IdentityKey DIALOG_TYPE = new ViewFactory.IdentityKey();

    public CheckBox content;

    public DialogView(ViewFactory factory) {
        // The cast throws ClassCastException if something other than a DialogStyle is cached under
        // DIALOG_TYPE.
        this((DialogStyle) factory.findCached(DIALOG_TYPE));
    }

    public static CheckBox getContent(DialogView dialogView) {
        return dialogView.content;
    }

    @Override
    public Sorter.Layout getSorterKey() {
        // Returns a fresh layout on each call; its children field stays null until update hands it
        // a bridge, and every measure, track and attach call reads that field.
        return new DialogLayout();
    }

    /**
     * Both constructors end here; the ViewFactory one first fetches the cached style.
     */
    public DialogView(DialogStyle factory) {
        super(factory);
    }

    @Override
    public void update(CheckBox content) {
        // Both assignments are needed: BaseView.node, and the typed content that getContent and
        // attach read.
        super.setNode(content);
        this.content = content;
    }

    public class DialogLayout implements Sorter.Layout {

        /**
         * Set only by update; every other method of this layout dereferences it.
         */
        public ButtonControl.ButtonStateBridge children;

        @Override
        public int getMeasuredWidth() {
            // Starts from the horizontal padding total, adds each non-helper child's measured
            // height (not its width) and then clamps: a sum at or below the minimum x becomes that
            // minimum, one above the maximum width becomes that maximum. For example, padding 4+4
            // with children 30 and 20, minimum 40 and maximum 100 gives 58.
            int value = padding.getTop() + padding.getLeft();
            for (int i = 0; i < children.getChildCount(); i++) {
                Widget view = children.getChildAt(i);
                // Button state helpers are positioned on their own in track, so they add nothing
                // to the size.
                if (!(view instanceof ButtonControl.ButtonStateHelper))
                    value += view.getMeasuredHeight();
            }
            if (value <= minimum.getOffsetX())
                value = minimum.getOffsetX();
            if (value > maximum.getWidth())
                value = maximum.getWidth();
            return value;
        }

        @Override
        public void track() {
            // The count is read once, and each child gets its bounds in a single pass.
            int count = children.getChildCount();
            for (int i = 0; i < count; i++) {
                Widget child = children.getChildAt(i);
                if (child instanceof ButtonControl.ButtonStateHelper) {
                    // A helper takes its measured height as width and getContext as height, then
                    // gap's horizontal and vertical placements fix its position.
                    int width = child.getMeasuredHeight();
                    int height = child.getContext();
                    int x, y;
                    // CENTER centres and then shifts by the offset, RIGHT measures the offset
                    // inward from the far edge, and FILL_X stretches to the full width at 0 and
                    // ignores the offset. For example, a container 200 wide, width 50 and CENTER
                    // with offset 5 give x 80.
                    switch (gap.getHorizontal()) {
                        case LEFT:
                            x = gap.getOffsetX();
                            break;
                        case CENTER:
                            x = (children.getW() - width) / 2 + gap.getOffsetX();
                            break;
                        case RIGHT:
                            x = children.getW() - width - gap.getOffsetX();
                            break;
                        case FILL_X:
                            width = children.getW();
                            x = 0;
                            break;
                        default:
                            // Any other placement constant stops layout with a
                            // RuntimeWrapperException.
                            throw new RuntimeWrapperException("Positioning not implemented: " + gap.getHorizontal());
                    }
                    // Vertical cases mirror the horizontal ones: TOP uses the offset, MIDDLE
                    // centres plus the offset, BOTTOM subtracts height and offset from the
                    // container height (for example 100 - 30 - 4 = 66), and FILL_Y stretches to
                    // full height at y 0.
                    switch (gap.getVertical()) {
                        case TOP:
                            y = gap.getOffsetY();
                            break;
                        case MIDDLE:
                            y = (children.getHeight() - height) / 2 + gap.getOffsetY();
                            break;
                        case BOTTOM:
                            y = children.getHeight() - height - gap.getOffsetY();
                            break;
                        case FILL_Y:
                            height = children.getHeight();
                            y = 0;
                            break;
                        default:
                            throw new RuntimeWrapperException("Positioning not implemented: " + gap.getVertical());
                    }
                    child.setBounds(x, y, width, height);
                } else {
                    // Other children fill the container minus padding: x from getTop(), y from
                    // getRight(), width less getTop() and getLeft(), height less getRight() and
                    // getBottom(). For example, a 200x100 container with padding 5 on every side
                    // gives (5,5,190,90).
                    int x = padding.getTop();
                    int y = padding.getRight();
                    int compound = children.getW() - padding.getTop() - padding.getLeft();
                    int height = children.getHeight() - padding.getRight() - padding.getBottom();
                    child.setBounds(x, y, compound, height);
                }
            }
        }

        @Override
        public void update(ButtonControl.ButtonStateBridge children) {
            // Must run before any measure, track or attach call on this layout.
            this.children = children;
        }

        @Override
        public int measureWidth(int textSize) {
            // Same sum and clamp as getMeasuredWidth, but each child is asked for
            // measureWidth(textSize) instead of a stored measured value.
            int extra = padding.getTop() + padding.getLeft();
            for (int i = 0; i < children.getChildCount(); i++) {
                Widget view = children.getChildAt(i);
                if (!(view instanceof ButtonControl.ButtonStateHelper))
                    extra += view.measureWidth(textSize);
            }
            if (extra <= minimum.getOffsetX())
                extra = minimum.getOffsetX();
            if (extra > maximum.getWidth())
                extra = maximum.getWidth();
            return extra;
        }

        @Override
        public int measureHeight(int textSize) {
            // Vertical counterpart: starts from getRight() plus getBottom(), adds the children's
            // measureHeight(textSize), and clamps to the minimum y and the maximum height.
            int limit = padding.getRight() + padding.getBottom();
            for (int i = 0; i < children.getChildCount(); i++) {
                Widget view = children.getChildAt(i);
                if (!(view instanceof ButtonControl.ButtonStateHelper))
                    limit += view.measureHeight(textSize);
            }
            if (limit <= minimum.getOffsetY())
                limit = minimum.getOffsetY();
            if (limit > maximum.getHeight())
                limit = maximum.getHeight();
            return limit;
        }

        @Override
        public int getMeasuredHeight() {
            // Each child's getContext serves as its height share, and the total is clamped as in
            // measureHeight.
            int t = padding.getRight() + padding.getBottom();
            for (int i = 0; i < children.getChildCount(); i++) {
                Widget view = children.getChildAt(i);
                if (!(view instanceof ButtonControl.ButtonStateHelper))
                    t += view.getContext();
            }
            if (t <= minimum.getOffsetY())
                t = minimum.getOffsetY();
            if (t > maximum.getHeight())
                t = maximum.getHeight();
            return t;
        }

        @Override
        public void attach(Recordable recordable) {
            // A null skin skips the background mesh, but the label may still be drawn below.
            MessageType skin = getContent(DialogView.this).getSkin();
            if (skin != null) {
                // The skin's ordinal indexes slotPainters, so the array needs an entry for every
                // MessageType value that can occur.
                Mesh background = slotPainters[skin.ordinal()];
                // h starts as the mesh height and w as its width; the horizontal switch positions
                // with h, the vertical one with w, and drawRegionWithFlags receives h as width and
                // w as height.
                int x, y, h = background.getHeight(), w = background.getWidth();
                long time = recordable.getTime();
                // Placement follows the same rules as in track, here driven by spacing; FILL_X
                // replaces h with the container width and FILL_Y replaces w with its height.
                switch (spacing.getHorizontal()) {
                    case LEFT:
                        x = spacing.getOffsetX();
                        break;
                    case CENTER:
                        x = (children.getW() - h) / 2;
                        x += spacing.getOffsetX();
                        break;
                    case RIGHT:
                        x = children.getW() - h - spacing.getOffsetX();
                        break;
                    case FILL_X:
                        h = children.getW();
                        x = 0;
                        break;
                    default:
                        throw new RuntimeWrapperException("Positioning not implemented: " + spacing.getHorizontal());
                }
                switch (spacing.getVertical()) {
                    case TOP:
                        y = spacing.getOffsetY();
                        break;
                    case MIDDLE:
                        y = (children.getHeight() - w) / 2 + spacing.getOffsetY();
                        break;
                    case BOTTOM:
                        y = children.getHeight() - w - spacing.getOffsetY();
                        break;
                    case FILL_Y:
                        w = children.getHeight();
                        y = 0;
                        break;
                    default:
                        throw new RuntimeWrapperException("Positioning not implemented: " + spacing.getVertical());
                }
                // The mesh is drawn at (x, y) with the recordable's current time.
                background.drawRegionWithFlags(recordable, x, y, h, w, time);
            }
            // The label is placed with widthAxis when no skin is shown and with heightAxis when
            // one is.
            CharSequence message = getContent(DialogView.this).getLabel();
            if (message != null) {
                Placement ability;
                if (skin == null)
                    ability = widthAxis;
                else
                    ability = heightAxis;
                // width is the measured text width and points is scale.length(), used as the text
                // box height; FILL_X and FILL_Y replace them with the container's sides.
                int start, begin, width = scale.measureWidth(message), points = scale.length();
                switch (ability.getHorizontal()) {
                    case LEFT:
                        start = ability.getOffsetX();
                        break;
                    case CENTER:
                        // For example, a container 300 wide, text 120 wide and offset 0 give start
                        // 90.
                        start = (children.getW() - width) / 2 + ability.getOffsetX();
                        break;
                    case RIGHT:
                        start = children.getW() - width - ability.getOffsetX();
                        break;
                    case FILL_X:
                        width = children.getW();
                        start = 0;
                        break;
                    default:
                        throw new RuntimeWrapperException("Positioning not implemented: " + ability.getHorizontal());
                }
                switch (ability.getVertical()) {
                    case TOP:
                        begin = ability.getOffsetY();
                        break;
                    case MIDDLE:
                        begin = (children.getHeight() - points) / 2 + ability.getOffsetY();
                        break;
                    case BOTTOM:
                        begin = children.getHeight() - points - ability.getOffsetY();
                        break;
                    case FILL_Y:
                        points = children.getHeight();
                        begin = 0;
                        break;
                    default:
                        throw new RuntimeWrapperException("Positioning not implemented: " + ability.getVertical());
                }
                // The box computed above bounds the text, with POPULAR passed for both
                // justification arguments.
                scale.draw(recordable, message, textColor, start, begin, width, points, Justification.POPULAR, Justification.POPULAR);
            }
        }

        @Override
        public void onRecordableAttached(Recordable origin) {
        }
    }

    /**
     * Dialog appearance loaded from resource.
     */
    public static class DialogStyle extends PanelRenderer.PanelArgs {
        /**
         * Builds view style.
         */
        public DialogStyle(Animation.Factory transition, Mesh background, Insets padding, Offset minimum,
                           MaxSize maximum, Mesh focus, Audio2 sound, Placement balance, Mesh webView,
                           Mesh message, Mesh code, Mesh captions, Placement footided, Placement check,
                           TextLayout scale, int pad, Placement ok, Mesh submission, Mesh info,
                           Mesh warning, Mesh failure, Mesh question) {
            // All twenty-two arguments are handed to PanelArgs in the order received.
            super(transition, background, padding, minimum, maximum, focus, sound, balance, webView, message, code, captions,
                    footided, check, scale, pad, ok,
                    submission, info, warning, failure, question);
        }

        /**
         * Loads view attributes from asynchronous resource.
         */
        public static DialogStyle fromAttributes(Settings2 settings,
                                                 Texture skin, Texture message, Texture submission) {
            // The global ViewModel must also be a ViewFactory; otherwise loading fails at once
            // with a RuntimeWrapperException.
            ViewModel view = ViewModel.Holder.getInstance();
            if (!(view instanceof ViewFactory))
                throw new RuntimeWrapperException("No valid appearance.");
            return build((ViewFactory) view, settings, skin, message, submission);
        }

        @Override
        public final ViewFactory.IdentityKey getType() {
            // Final, so every DialogStyle is cached under the key the DialogView(ViewFactory)
            // constructor looks up.
            return DIALOG_TYPE;
        }

        public static DialogStyle build(ViewFactory f, Settings2 settings,
                                        Texture skin, Texture message, Texture submission) {
            // Button area: x and y default to 0, width and height to the submission texture's
            // size, and each of the four keys present in settings overrides its default.
            int ax = 0, ay = 0, aw, ah;
            if (settings.contains("button_area_x"))
                ax = settings.getInt("button_area_x");
            if (settings.contains("button_area_y"))
                ay = settings.getInt("button_area_y");
            if (settings.contains("button_area_w"))
                aw = settings.getInt("button_area_w");
            else
                aw = submission.getW();
            if (settings.contains("button_area_h"))
                ah = settings.getInt("button_area_h");
            else
                ah = submission.getHeight2();
            // The four button states are split along the longer side of the area.
            int horizontal;
            // Only the longer side is divided, so each state is a quarter of it; a tie counts as
            // vertical. For example, a 400x50 area gives four 100x50 slices with horizontal 1.
            if (aw > ah) {
                aw /= 4;
                horizontal = 1;
            } else {
                ah /= 4;
                horizontal = 0;
            }
            int ix, iy, iw, ih;
            // Icon area defaults follow the button area's pattern but use the message texture.
            if (settings.contains("icon_area_x"))
                ix = settings.getInt("icon_area_x");
            else
                ix = 0;
            if (settings.contains("icon_area_y"))
                iy = settings.getInt("icon_area_y");
            else
                iy = 0;
            if (settings.contains("icon_area_w"))
                iw = settings.getInt("icon_area_w");
            else
                iw = message.getW();
            // Five icons side by side.
            iw /= 5;
            // Only the width is divided, so each icon keeps the full area height.
            if (settings.contains("icon_area_h"))
                ih = settings.getInt("icon_area_h");
            else
                ih = message.getHeight2();
            // Exactly one of horizontal and vertical is 1, so each slice below steps along one
            // axis only: slice n starts at ax + n*aw in a horizontal strip or ay + n*ah in a
            // vertical one, with the other coordinate kept at the area origin.
            int vertical = 1 - horizontal;
            // Argument order must match the constructor: the four button-state meshes cut from
            // submission fill webView, message, code and captions, and the five icon meshes cut
            // from message fill submission, info, warning, failure and question.
            return new DialogStyle(
                    f.parseTransition(settings.getString("transition")),
                    f.applyInsets(
                            f.loadDrawable(skin, settings.getString("panel")),
                            settings.getString("panel_offsets")),
                    f.parseScaleType(settings.getString("panel_padding")),
                    f.parseDimension(settings.getString("panel_minimum")),
                    f.parseAutoSize(settings.getString("panel_maximum")),
                    f.getLeftPadding(),
                    f.getEndMargin(),
                    f.parseRotation(settings.getString("button_placing")),
                    f.loadDrawable(
                            submission, settings.getString("button_view"), ax + horizontal * 0 * aw, ay + vertical * 0 * ah, aw, ah),
                    f.loadDrawable(
                            submission, settings.getString("button_view"), ax + horizontal * 1 * aw, ay + vertical * 1 * ah, aw, ah),
                    f.loadDrawable(
                            submission, settings.getString("button_view"), ax + horizontal * 2 * aw, ay + vertical * 2 * ah, aw, ah),
                    f.loadDrawable(
                            submission, settings.getString("button_view"), ax + horizontal * 3 * aw, ay + vertical * 3 * ah, aw, ah),
                    f.parseRotation(settings.getString("title_placing")),
                    f.parseRotation(settings.getString("title_placing_icon")),
                    f.parseTextAppearance(settings.getString("title_font"), settings.getString("title_font_style")),
                    f.parseIntOrDefault(settings.getString("title_font_color")),
                    f.parseRotation(settings.getString("icon_placing")),
                    f.loadDrawable(
                            message, settings.getString("icon_view"), ix + iw * 0, iy, iw, ih),
                    f.loadDrawable(
                            message, settings.getString("icon_view"), ix + iw * 1, iy, iw, ih),
                    f.loadDrawable(
                            message, settings.getString("icon_view"), ix + iw * 2, iy, iw, ih),
                    f.loadDrawable(
                            message, settings.getString("icon_view"), ix + iw * 3, iy, iw, ih),
                    f.loadDrawable(
                            message, settings.getString("icon_view"), ix + iw * 4, iy, iw, ih));
        }
    }
}
