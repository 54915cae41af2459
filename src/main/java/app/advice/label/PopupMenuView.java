package app.advice.label;

import animation.Animation;
import app.audio2.Audio2;
import app.cache.Settings2;
import app.feature.capture.Recordable;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.input.Disposable;
import app.input.Mouse;
import app.layout.wrap.ZoomOverlayGroup;
import app.mesh.Mesh;
import app.mesh.layout.Orientation;
import app.ui.container.Widget;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.menu2.Dropdown;
import app.ui.state.ActivationState;
import app.view.core.control.Queue;

/**
 * The outer instance holds the immutable style copied from a PopupStyle plus mutable per-button
 * state: the current dropdown, the last seen dropdown and activation states, and the time the most
 * recent state change was seen.
 */
public class PopupMenuView<T extends Dropdown>
        implements Queue<T> {

    /**
     * One shared key object identifies this view kind. PopupStyle.getType returns it, and the
     * ViewFactory constructor looks up the cached style with it, so the same instance must be used
     * on both sides.
     */
    public static final ViewFactory.IdentityKey TYPE =
            new ViewFactory.IdentityKey();

    /**
     * Immutable bag of every value the view needs, built once by create and read field by field in
     * the PopupMenuView constructor. Each option state carries a colour, an offset and a mesh;
     * buttons add the A and Af states.
     */
    public static class PopupStyle
            implements ViewFactory.Keyed {

        /**
         * Builds a style from settings and five textures. pT gives the popup frame, sT is loaded
         * whole as the scroll track, sST is split into three thumb frames, oT into option frames
         * and bT into button frames. The option_focusable and button_focusable settings decide how
         * many frames the option and button sheets are cut into.
         */
        public static PopupStyle create(ViewFactory parser, Settings2 s,
                                        Texture pT,
                                        Texture sT,
                                        Texture sST,
                                        Texture oT,
                                        Texture bT) {

            // The whole track texture becomes one mesh, so its width is also the scrollbar width
            // used later by layoutPopup, getInsetRight and the scrollbar drawing.
            int sVW = sT.getWidth();
            int sVH = sT.getHeight();

            // The slider sheet holds three frames side by side of equal width. Example: a
            // 48-pixel-wide sheet gives 16-pixel frames starting at x 0, 16 and 32. Integer
            // division drops any leftover columns.
            int sPW = sST.getWidth() / 3;
            int sPH = sST.getHeight();

            // without focus frames, each focused state shares the frame of its plain state
            boolean oF = s.getBoolean("option_focusable");
            // The step turns a state index k into a frame index k / oStep with integer division,
            // evaluated before the multiply by oVW. With the step at 1, k is frame k. With the
            // step at 2, indexes 0 to 6 map to frames 0, 0, 1, 1, 2, 2, 3, because 1 / 2 is
            // already 0.
            int oStep = oF ? 1 : 2;
            // Frame width is the sheet width over the frame count: 7 with focus frames, 4 without.
            // Example: a 280-pixel sheet gives 40-pixel frames when focusable and 70-pixel frames
            // otherwise, so index 6 starts at x 240 or at x 3 * 70 = 210.
            int oVW = oT.getWidth() / (oF ? 7 : 4);
            int oVH = oT.getHeight();
            boolean bF = s.getBoolean("button_focusable");
            int bStep = bF ? 1 : 2;
            // The button sheet holds 9 frames with focus frames and 5 without. With a step of 2,
            // indexes 0 to 8 map to frames 0, 0, 1, 1, 2, 2, 3, 3, 4, so the D state still lands
            // on the last of the five frames.
            int bVW = bT.getWidth() / (bF ? 9 : 5);
            int bVH = bT.getHeight();

            // Arguments are positional and many share a type (Mesh, int, Point), so their order
            // must match the PopupStyle constructor exactly, and a swap would still compile. Per
            // element, option states come in the order N, Nf, R, Rf, P, Pf, D, and buttons insert
            // A and Af before D. parser.getEndMargin() fills both the option and the button sound
            // slots. scroll_hideable is the only setting read with an explicit second argument,
            // true.
            return new PopupStyle(parser.parseTransition(s.getString("transition")),
                    parser.parseOrientation(s.getString("popup_orientation")),
                    parser.parseScaleType(s.getString("popup_padding")),
                    parser.loadDrawable(pT, s.getString("popup_view")),
                    parser.getBackgroundDrawable(),
                    s.getBoolean("scroll_hideable", true),
                    parser.loadDrawable(sT, s.getString("scroll_view_v"),
                            0, 0, sVW, sVH),
                    parser.loadDrawable(sST, s.getString("scroll_slider_view_v"),
                            0, 0, sPW, sPH),
                    parser.loadDrawable(sST, s.getString("scroll_slider_view_v"),
                            1 * sPW, 0, sPW, sPH),
                    parser.loadDrawable(sST, s.getString("scroll_slider_view_v"),
                            2 * sPW, 0, sPW, sPH),
                    parser.parseScaleType(s.getString("option_padding")),
                    parser.parseDimension(s.getString("option_minimum")),
                    parser.parseBorder(s.getString("option_gapping")),
                    parser.getEndMargin(),
                    parser.parseTextAppearance(s.getString("option_font"),
                            s.getString("option_font_style")),
                    parser.parseAlign(s.getString("option_align")),
                    parser.parseIntOrDefault(s.getString("option_font_color_n")),
                    parser.parseGravity(s.getString("option_offset_n")),
                    parser.loadDrawable(oT, s.getString("option_view"),
                            0 /
                                    oStep * oVW, 0, oVW, oVH),
                    parser.parseIntOrDefault(s.getString("option_font_color_nf")),
                    parser.parseGravity(s.getString("option_offset_nf")),
                    parser.loadDrawable(oT, s.getString("option_view"),
                            1 /
                                    oStep * oVW, 0, oVW, oVH),
                    parser.parseIntOrDefault(s.getString("option_font_color_r")),
                    parser.parseGravity(s.getString("option_offset_r")),
                    parser.loadDrawable(oT, s.getString("option_view"),
                            2 /
                                    oStep * oVW, 0, oVW, oVH),
                    parser.parseIntOrDefault(s.getString("option_font_color_rf")),
                    parser.parseGravity(s.getString("option_offset_rf")),
                    parser.loadDrawable(oT, s.getString("option_view"),
                            3 /
                                    oStep * oVW, 0, oVW, oVH),
                    parser.parseIntOrDefault(s.getString("option_font_color_p")),
                    parser.parseGravity(s.getString("option_offset_p")),
                    parser.loadDrawable(oT, s.getString("option_view"),
                            4 /
                                    oStep * oVW, 0, oVW, oVH),
                    parser.parseIntOrDefault(s.getString("option_font_color_pf")),
                    parser.parseGravity(s.getString("option_offset_pf")),
                    parser.loadDrawable(oT, s.getString("option_view"),
                            5 /
                                    oStep * oVW, 0, oVW, oVH),
                    parser.parseIntOrDefault(s.getString("option_font_color_d")),
                    parser.parseGravity(s.getString("option_offset_d")),
                    parser.loadDrawable(oT, s.getString("option_view"),
                            6 /
                                    oStep * oVW, 0, oVW, oVH),
                    parser.parseScaleType(s.getString("button_padding")),
                    parser.parseDimension(s.getString("button_minimum")),
                    parser.parseBorder(s.getString("button_gapping")),
                    parser.getEndMargin(),
                    parser.parseTextAppearance(s.getString("button_font"),
                            s.getString("button_font_style")),
                    parser.parseAlign(s.getString("button_align")),
                    parser.parseIntOrDefault(s.getString("button_font_color_n")),
                    parser.parseGravity(s.getString("button_offset_n")),
                    parser.loadDrawable(bT, s.getString("button_view"),
                            0 /
                                    bStep * bVW, 0, bVW, bVH),
                    parser.parseIntOrDefault(s.getString("button_font_color_nf")),
                    parser.parseGravity(s.getString("button_offset_nf")),
                    parser.loadDrawable(bT, s.getString("button_view"),
                            1 /
                                    bStep * bVW, 0, bVW, bVH),
                    parser.parseIntOrDefault(s.getString("button_font_color_r")),
                    parser.parseGravity(s.getString("button_offset_r")),
                    parser.loadDrawable(bT, s.getString("button_view"),
                            2 /
                                    bStep * bVW, 0, bVW, bVH),
                    parser.parseIntOrDefault(s.getString("button_font_color_rf")),
                    parser.parseGravity(s.getString("button_offset_rf")),
                    parser.loadDrawable(bT, s.getString("button_view"),
                            3 /
                                    bStep * bVW, 0, bVW, bVH),
                    parser.parseIntOrDefault(s.getString("button_font_color_p")),
                    parser.parseGravity(s.getString("button_offset_p")),
                    parser.loadDrawable(bT, s.getString("button_view"),
                            4 /
                                    bStep * bVW, 0, bVW, bVH),
                    parser.parseIntOrDefault(s.getString("button_font_color_pf")),
                    parser.parseGravity(s.getString("button_offset_pf")),
                    parser.loadDrawable(bT, s.getString("button_view"),
                            5 /
                                    bStep * bVW, 0, bVW, bVH),
                    parser.parseIntOrDefault(s.getString("button_font_color_a")),
                    parser.parseGravity(s.getString("button_offset_a")),
                    parser.loadDrawable(bT, s.getString("button_view"),
                            6 /
                                    bStep * bVW, 0, bVW, bVH),
                    parser.parseIntOrDefault(s.getString("button_font_color_af")),
                    parser.parseGravity(s.getString("button_offset_af")),
                    parser.loadDrawable(bT, s.getString("button_view"),
                            7 /
                                    bStep * bVW, 0, bVW, bVH),
                    parser.parseIntOrDefault(s.getString("button_font_color_d")),
                    parser.parseGravity(s.getString("button_offset_d")),
                    parser.loadDrawable(bT, s.getString("button_view"),
                            8 /
                                    bStep * bVW, 0, bVW, bVH));
        }

        /**
         * The factory that PopupFactory.getCounterValue calls to create a new Animation each time
         * the popup opens.
         */
        private final Animation.Factory transition;

        /**
         * Copied to the view and returned unchanged by PopupOrientation.getOrientation.
         */
        private final Orientation orientation;
        private final Insets popupPadding;
        private final Mesh popupView;
        private final Disposable background;

        /**
         * When true, the scrollbar is drawn only if the content child overflows the scroller. When
         * false, the track is drawn on every attach.
         */
        private final boolean scrollHideable;
        private final Mesh scrollView;
        /**
         * The three thumb frames in sheet order. The view stores them in an array indexed by the
         * scroller's drag-state ordinal.
         */
        private final Mesh scrollThumb0;
        private final Mesh scrollThumb1;
        private final Mesh scrollThumb2;

        private final Insets optionPadding;
        private final Offset optionMinimum;
        private final Margin optionGapping;
        /**
         * Played from ButtonRenderer.measure, the call that also records pendingOffset.
         */
        private final Audio2 optionSound;
        private final TextLayout optionTextLayout;
        private final TextPlacement optionPlacement;
        /**
         * The seven option states each hold a colour, an offset and a mesh. The view later packs
         * the colours and offsets into arrays where state k sits at 2k and its focused variant at
         * 2k + 1.
         */
        private final int optionFontColorN;
        private final Point optionOffsetN;
        private final Mesh optionViewN;
        private final int optionFontColorNf;
        private final Point optionOffsetNf;
        private final Mesh optionViewNf;
        private final int optionFontColorR;
        private final Point optionOffsetR;
        private final Mesh optionViewR;
        private final int optionFontColorRf;
        private final Point optionOffsetRf;
        private final Mesh optionViewRf;
        private final int optionFontColorP;
        private final Point optionOffsetP;
        private final Mesh optionViewP;
        private final int optionFontColorPf;
        private final Point optionOffsetPf;
        private final Mesh optionViewPf;
        private final int optionFontColorD;
        private final Point optionOffsetD;
        private final Mesh optionViewD;

        /**
         * Button values mirror the option group, but they add the A and Af states, giving nine
         * colour/offset pairs and five meshes: four plain, four highlighted, and one disabled.
         */
        private final Insets buttonPadding;
        private final Offset buttonMinimum;
        private final Margin buttonGapping;
        /**
         * Played by the outer view's reset.
         */
        private final Audio2 buttonSound;
        private final TextLayout buttonTextLayout;
        private final TextPlacement buttonPlacement;
        private final int buttonFontColorN;
        private final Point buttonOffsetN;
        private final Mesh buttonViewN;
        private final int buttonFontColorNf;
        private final Point buttonOffsetNf;
        private final Mesh buttonViewNf;
        private final int buttonFontColorR;
        private final Point buttonOffsetR;
        private final Mesh buttonViewR;
        private final int buttonFontColorRf;
        private final Point buttonOffsetRf;
        private final Mesh buttonViewRf;
        private final int buttonFontColorP;
        private final Point buttonOffsetP;
        private final Mesh buttonViewP;
        private final int buttonFontColorPf;
        private final Point buttonOffsetPf;
        private final Mesh buttonViewPf;
        private final int buttonFontColorA;
        private final Point buttonOffsetA;
        private final Mesh buttonViewA;
        private final int buttonFontColorAf;
        private final Point buttonOffsetAf;
        private final Mesh buttonViewAf;
        private final int buttonFontColorD;
        private final Point buttonOffsetD;
        private final Mesh buttonViewD;

        /**
         * Stores each argument unchanged. Parameter order is the contract create relies on, so any
         * new field must be inserted at the matching position in both places.
         */
        public PopupStyle(Animation.Factory transition,
                          Orientation orientation,
                          Insets popupPadding,
                          Mesh popupView,
                          Disposable background,
                          boolean scrollHideable,
                          Mesh scrollView,
                          Mesh scrollThumb0,
                          Mesh scrollThumb1,
                          Mesh scrollThumb2,
                          Insets optionPadding,
                          Offset optionMinimum,
                          Margin optionGapping,
                          Audio2 optionSound,
                          TextLayout optionTextLayout,
                          TextPlacement optionPlacement,
                          int optionFontColorN,
                          Point optionOffsetN,
                          Mesh optionViewN,
                          int optionFontColorNf,
                          Point optionOffsetNf,
                          Mesh optionViewNf,
                          int optionFontColorR,
                          Point optionOffsetR,
                          Mesh optionViewR,
                          int optionFontColorRf,
                          Point optionOffsetRf,
                          Mesh optionViewRf,
                          int optionFontColorP,
                          Point optionOffsetP,
                          Mesh optionViewP,
                          int optionFontColorPf,
                          Point optionOffsetPf,
                          Mesh optionViewPf,
                          int optionFontColorD,
                          Point optionOffsetD,
                          Mesh optionViewD,
                          Insets buttonPadding,
                          Offset buttonMinimum,
                          Margin buttonGapping,
                          Audio2 buttonSound,
                          TextLayout buttonTextLayout,
                          TextPlacement buttonPlacement,
                          int buttonFontColorN,
                          Point buttonOffsetN,
                          Mesh buttonViewN,
                          int buttonFontColorNf,
                          Point buttonOffsetNf,
                          Mesh buttonViewNf,
                          int buttonFontColorR,
                          Point buttonOffsetR,
                          Mesh buttonViewR,
                          int buttonFontColorRf,
                          Point buttonOffsetRf,
                          Mesh buttonViewRf,
                          int buttonFontColorP,
                          Point buttonOffsetP,
                          Mesh buttonViewP,
                          int buttonFontColorPf,
                          Point buttonOffsetPf,
                          Mesh buttonViewPf,
                          int buttonFontColorA,
                          Point buttonOffsetA,
                          Mesh buttonViewA,
                          int buttonFontColorAf,
                          Point buttonOffsetAf,
                          Mesh buttonViewAf,
                          int buttonFontColorD,
                          Point buttonOffsetD,
                          Mesh buttonViewD) {

            this.transition = transition;

            this.orientation = orientation;
            this.popupPadding = popupPadding;
            this.popupView = popupView;
            this.background = background;

            this.scrollHideable = scrollHideable;
            this.scrollView = scrollView;
            this.scrollThumb0 = scrollThumb0;
            this.scrollThumb1 = scrollThumb1;
            this.scrollThumb2 = scrollThumb2;

            this.optionPadding = optionPadding;
            this.optionMinimum = optionMinimum;
            this.optionGapping = optionGapping;
            this.optionSound = optionSound;
            this.optionTextLayout = optionTextLayout;
            this.optionPlacement = optionPlacement;
            this.optionFontColorN = optionFontColorN;
            this.optionOffsetN = optionOffsetN;
            this.optionViewN = optionViewN;
            this.optionFontColorNf = optionFontColorNf;
            this.optionOffsetNf = optionOffsetNf;
            this.optionViewNf = optionViewNf;
            this.optionFontColorR = optionFontColorR;
            this.optionOffsetR = optionOffsetR;
            this.optionViewR = optionViewR;
            this.optionFontColorRf = optionFontColorRf;
            this.optionOffsetRf = optionOffsetRf;
            this.optionViewRf = optionViewRf;
            this.optionFontColorP = optionFontColorP;
            this.optionOffsetP = optionOffsetP;
            this.optionViewP = optionViewP;
            this.optionFontColorPf = optionFontColorPf;
            this.optionOffsetPf = optionOffsetPf;
            this.optionViewPf = optionViewPf;
            this.optionFontColorD = optionFontColorD;
            this.optionOffsetD = optionOffsetD;
            this.optionViewD = optionViewD;

            this.buttonPadding = buttonPadding;
            this.buttonMinimum = buttonMinimum;
            this.buttonGapping = buttonGapping;
            this.buttonSound = buttonSound;
            this.buttonTextLayout = buttonTextLayout;
            this.buttonPlacement = buttonPlacement;
            this.buttonFontColorN = buttonFontColorN;
            this.buttonOffsetN = buttonOffsetN;
            this.buttonViewN = buttonViewN;
            this.buttonFontColorNf = buttonFontColorNf;
            this.buttonOffsetNf = buttonOffsetNf;
            this.buttonViewNf = buttonViewNf;
            this.buttonFontColorR = buttonFontColorR;
            this.buttonOffsetR = buttonOffsetR;
            this.buttonViewR = buttonViewR;
            this.buttonFontColorRf = buttonFontColorRf;
            this.buttonOffsetRf = buttonOffsetRf;
            this.buttonViewRf = buttonViewRf;
            this.buttonFontColorP = buttonFontColorP;
            this.buttonOffsetP = buttonOffsetP;
            this.buttonViewP = buttonViewP;
            this.buttonFontColorPf = buttonFontColorPf;
            this.buttonOffsetPf = buttonOffsetPf;
            this.buttonViewPf = buttonViewPf;
            this.buttonFontColorA = buttonFontColorA;
            this.buttonOffsetA = buttonOffsetA;
            this.buttonViewA = buttonViewA;
            this.buttonFontColorAf = buttonFontColorAf;
            this.buttonOffsetAf = buttonOffsetAf;
            this.buttonViewAf = buttonViewAf;
            this.buttonFontColorD = buttonFontColorD;
            this.buttonOffsetD = buttonOffsetD;
            this.buttonViewD = buttonViewD;
        }

        /**
         * Returns the shared TYPE key, which lets ViewFactory.findCached(TYPE) hand this style
         * back to the PopupMenuView(ViewFactory) constructor.
         */
        @Override
        public final ViewFactory.IdentityKey getType() {
            return TYPE;
        }
    }

    /**
     * Integer.MAX_VALUE marks that no option has recorded a scroll target. ButtonRenderer.measure
     * writes it and PopupPositioner.layoutPopup reads it, and because both are inner classes of
     * one view, all helpers from that view share the value.
     */
    private int pendingOffset = Integer.MAX_VALUE;

    /**
     * Copied from PopupStyle.transition; PopupFactory creates one Animation from it on each
     * getCounterValue call.
     */
    private final Animation.Factory animationFactory;

    private final Orientation orientation;
    private final Insets popupPadding;
    private final Mesh popupView;
    private final Disposable background;

    private final boolean scrollHideable;
    private final Mesh scrollView;
    /**
     * Indexed by KineticScroller.DragState ordinal in ScrollHandler.attach, so the ordinals of the
     * drag states reached must stay below 3.
     */
    private final Mesh[] scrollThumbs;

    private final Insets optionPadding;
    private final Offset optionMinimum;
    private final Margin optionGapping;
    private final Audio2 optionSound;
    private final TextLayout optionTextLayout;
    private final TextPlacement optionPlacement;
    /**
     * Seven entries laid out as N, Nf, R, Rf, P, Pf, D. A plain item state with ordinal k uses
     * index 2k and the highlighted form uses 2k + 1; index 6 is the disabled colour. optionOffsets
     * follows the same layout.
     */
    private final int[] optionFontColors;
    private final Point[] optionOffsets;
    /**
     * Indexed directly by item-state ordinal: 0 N, 1 R, 2 P. optionHighlightViews holds the
     * matching focused frames, so item-state ordinals must stay below 3.
     */
    private final Mesh[] optionViews;
    private final Mesh[] optionHighlightViews;
    /**
     * Used for every disabled item whatever its item state; the disabled branch never reads the
     * state ordinal.
     */
    private final Mesh optionDisabledView;

    private final Insets buttonPadding;
    private final Offset buttonMinimum;
    private final Margin buttonGapping;
    private final Audio2 buttonSound;
    private final TextLayout buttonTextLayout;
    private final TextPlacement buttonPlacement;
    /**
     * Nine entries laid out as N, Nf, R, Rf, P, Pf, A, Af, D. Dropdown state k uses 2k or 2k + 1,
     * and index 8 is the disabled colour. buttonOffsets follows the same layout.
     */
    private final int[] buttonFontColors;
    private final Point[] buttonOffsets;
    /**
     * Four plain button frames indexed by dropdown-state ordinal (N, R, P, A);
     * buttonHighlightViews holds the focused frames, so dropdown-state ordinals must stay below 4.
     */
    private final Mesh[] buttonViews;
    private final Mesh[] buttonHighlightViews;
    private final Mesh buttonDisabledView;

    /**
     * Set by update. The measurement methods, attach, isInRange and the layoutPopup logic all read
     * it with no null check, so update must run first.
     */
    private Dropdown dropdown;

    /**
     * Last seen dropdown state, starting as null, so the first attach always records the current
     * state and sets stateStartTime, provided getDropdownState returns non-null.
     */
    private Dropdown.DropdownState dropdownState;
    /**
     * Time of the last seen change to either dropdownState or activationState. attach subtracts it
     * from the recordable's time, so state animations restart from zero on each change.
     */
    private long stateStartTime;
    private ActivationState activationState;

    /**
     * Pulls the style cached under TYPE. The cast throws ClassCastException if that key holds
     * something other than a PopupStyle. A null result fails in the style constructor at its first
     * field read.
     */
    public PopupMenuView(ViewFactory parser) {
        this((PopupStyle) parser
                .findCached(TYPE));
    }

    /**
     * Copies style values and regroups the flat per-state fields into arrays, so drawing code can
     * pick a value by state ordinal instead of branching on each state.
     */
    public PopupMenuView(PopupStyle style) {
        this.animationFactory =
                style.transition;
        this.orientation =
                style.orientation;
        this.popupPadding =
                style.popupPadding;
        this.popupView =
                style.popupView;
        this.background =
                style.background;
        this.scrollHideable =
                style.scrollHideable;
        this.scrollView =
                style.scrollView;
        // Slot i holds the thumb drawn while the scroller's drag state has ordinal i.
        this.scrollThumbs =
                new Mesh[3];
        this.scrollThumbs[0] =
                style.scrollThumb0;
        this.scrollThumbs[1] =
                style.scrollThumb1;
        this.scrollThumbs[2] =
                style.scrollThumb2;
        this.optionPadding =
                style.optionPadding;
        this.optionMinimum =
                style.optionMinimum;
        this.optionGapping =
                style.optionGapping;
        this.optionSound =
                style.optionSound;
        this.optionTextLayout =
                style.optionTextLayout;
        this.optionPlacement =
                style.optionPlacement;
        // Focused variants sit at odd indexes directly after their plain state, so the lookup is
        // index ordinal * 2 + 1 in attach.
        this.optionFontColors =
                new int[7];
        this.optionFontColors[0] =
                style.optionFontColorN;
        this.optionFontColors[1] =
                style.optionFontColorNf;
        this.optionFontColors[2] =
                style.optionFontColorR;
        this.optionFontColors[3] =
                style.optionFontColorRf;
        this.optionFontColors[4] =
                style.optionFontColorP;
        this.optionFontColors[5] =
                style.optionFontColorPf;
        this.optionFontColors[6] =
                style.optionFontColorD;
        this.optionOffsets =
                new Point[7];
        this.optionOffsets[0] =
                style.optionOffsetN;
        this.optionOffsets[1] =
                style.optionOffsetNf;
        this.optionOffsets[2] =
                style.optionOffsetR;
        this.optionOffsets[3] =
                style.optionOffsetRf;
        this.optionOffsets[4] =
                style.optionOffsetP;
        this.optionOffsets[5] =
                style.optionOffsetPf;
        this.optionOffsets[6] =
                style.optionOffsetD;
        // Plain and highlighted option meshes are split into two arrays of three, each indexed by
        // the bare item-state ordinal and not doubled like the colours.
        this.optionViews =
                new Mesh[3];
        this.optionViews[0] =
                style.optionViewN;
        this.optionViews[1] =
                style.optionViewR;
        this.optionViews[2] =
                style.optionViewP;
        this.optionHighlightViews =
                new Mesh[3];
        this.optionHighlightViews[0] =
                style.optionViewNf;
        this.optionHighlightViews[1] =
                style.optionViewRf;
        this.optionHighlightViews[2] =
                style.optionViewPf;
        this.optionDisabledView =
                style.optionViewD;
        this.buttonPadding =
                style.buttonPadding;
        this.buttonMinimum =
                style.buttonMinimum;
        this.buttonGapping =
                style.buttonGapping;
        this.buttonSound =
                style.buttonSound;
        this.buttonTextLayout =
                style.buttonTextLayout;
        this.buttonPlacement =
                style.buttonPlacement;
        // Same doubled layout as the option colours, with A at 6 and Af at 7, which pushes the
        // disabled colour to index 8.
        this.buttonFontColors =
                new int[9];
        this.buttonFontColors[0] =
                style.buttonFontColorN;
        this.buttonFontColors[1] =
                style.buttonFontColorNf;
        this.buttonFontColors[2] =
                style.buttonFontColorR;
        this.buttonFontColors[3] =
                style.buttonFontColorRf;
        this.buttonFontColors[4] =
                style.buttonFontColorP;
        this.buttonFontColors[5] =
                style.buttonFontColorPf;
        this.buttonFontColors[6] =
                style.buttonFontColorA;
        this.buttonFontColors[7] =
                style.buttonFontColorAf;
        this.buttonFontColors[8] =
                style.buttonFontColorD;
        this.buttonOffsets =
                new Point[9];
        this.buttonOffsets[0] =
                style.buttonOffsetN;
        this.buttonOffsets[1] =
                style.buttonOffsetNf;
        this.buttonOffsets[2] =
                style.buttonOffsetR;
        this.buttonOffsets[3] =
                style.buttonOffsetRf;
        this.buttonOffsets[4] =
                style.buttonOffsetP;
        this.buttonOffsets[5] =
                style.buttonOffsetPf;
        this.buttonOffsets[6] =
                style.buttonOffsetA;
        this.buttonOffsets[7] =
                style.buttonOffsetAf;
        this.buttonOffsets[8] =
                style.buttonOffsetD;
        // Four plain button meshes and four highlighted ones, indexed by bare dropdown-state
        // ordinal; buttonViewD is kept apart for the disabled branch.
        this.buttonViews =
                new Mesh[4];
        this.buttonViews[0] =
                style.buttonViewN;
        this.buttonViews[1] =
                style.buttonViewR;
        this.buttonViews[2] =
                style.buttonViewP;
        this.buttonViews[3] =
                style.buttonViewA;
        this.buttonHighlightViews =
                new Mesh[4];
        this.buttonHighlightViews[0] =
                style.buttonViewNf;
        this.buttonHighlightViews[1] =
                style.buttonViewRf;
        this.buttonHighlightViews[2] =
                style.buttonViewPf;
        this.buttonHighlightViews[3] =
                style.buttonViewAf;
        this.buttonDisabledView =
                style.buttonViewD;
    }

    /**
     * Width of the closed button. It starts from the normal button frame's width, raises it to fit
     * the selected item's icon and text plus padding, then raises it again to the configured
     * minimum. The result never falls below either of those two floors.
     */
    @Override
    public final int getMeasuredWidth() {
        int w =
                this.buttonViews[0]
                        .getWidth();
        // Icon and text come from the selected index. What happens for an index with no item is
        // decided by Dropdown.
        Mesh s =
                this.dropdown
                        .getItemIcon(this.dropdown
                                .getSelectedIndex());
        CharSequence t =
                this.dropdown
                        .getItemText(this.dropdown
                                .getSelectedIndex());
        // With no item text, the dropdown title is measured instead, which keeps the same width
        // whether or not a title stands in.
        if (t == null)
            t =
                    this.dropdown
                            .getTitle();

        // Four cases: icon and text, icon only, text only, or neither. Icon plus text is the only
        // case that includes the gap and the only case that depends on the placement setting.
        if (s != null && t != null) {
            switch (this.buttonPlacement) {
                case TEXT_L_VIEW_L:
                case TEXT_C_VIEW_L:
                case TEXT_R_VIEW_L:
                case TEXT_L_VIEW_R:
                case TEXT_C_VIEW_R:
                case TEXT_R_VIEW_R: {
                    // Width sums padding getTop, icon width, gap, text width and padding getLeft.
                    // Example: padding 6 and 6, icon 16, gap 4 and text 70 give 102. A 120-pixel
                    // button frame keeps w at 120.
                    int v =
                            this.buttonPadding
                                    .getTop();
                    v +=
                            s.getWidth();
                    v +=
                            this.buttonGapping
                                    .getValue();
                    v +=
                            this.buttonTextLayout
                                    .measureWidth(t);
                    v +=
                            this.buttonPadding
                                    .getLeft();
                    if (v > w)
                        w =
                                v;
                    break;
                }
                // Text above or below the icon is not laid out here. These placements throw as
                // soon as an icon and a text are both present, while text-only and icon-only
                // buttons still measure.
                case TEXT_B:
                case TEXT_T:
                default:
                    throw new RuntimeWrapperException("Alignment not implemented: " + this.buttonPlacement);
            }
        } else if (s != null) {
            // The icon only is counted with both horizontal padding values and no gap.
            int v =
                    s.getWidth();
            v +=
                    this.buttonPadding
                            .getTop();
            v +=
                    this.buttonPadding
                            .getLeft();
            if (v > w)
                w =
                        v;
        } else if (t != null) {
            int v =
                    this.buttonTextLayout
                            .measureWidth(t);
            v +=
                    this.buttonPadding
                            .getTop();
            v +=
                    this.buttonPadding
                            .getLeft();
            if (v > w)
                w =
                        v;
        } else {
            // With no icon and no text the width of a single space is measured, so an empty button
            // still reserves room for one character of the button font.
            int v =
                    this.buttonTextLayout
                            .measureWidth(" ");
            v +=
                    this.buttonPadding
                            .getTop();
            v +=
                    this.buttonPadding
                            .getLeft();
            if (v > w)
                w =
                        v;
        }

        // buttonMinimum's getOffsetY value is the lower bound for width, and getMeasuredHeight
        // uses getOffsetX for height. Example: a minimum of 150 lifts the 120 above to 150.
        if (this.buttonMinimum
                .getOffsetY() > w)
            w =
                    this.buttonMinimum
                            .getOffsetY();
        return w;
    }

    /**
     * The offered height is ignored. The width depends only on the style and on the selected item.
     */
    @Override
    public final int measureWidth(int height) {
        return getMeasuredWidth();
    }

    /**
     * Height of the closed button. It follows the same four cases as getMeasuredWidth, with the
     * padding's getRight and getBottom values in place of getTop and getLeft, and the minimum's
     * getOffsetX as the final floor.
     */
    @Override
    public final int getMeasuredHeight() {
        int h =
                this.buttonViews[0]
                        .getHeight();
        Mesh s =
                this.dropdown
                        .getItemIcon(this.dropdown
                                .getSelectedIndex());
        CharSequence t =
                this.dropdown
                        .getItemText(this.dropdown
                                .getSelectedIndex());
        if (t == null)
            t =
                    this.dropdown
                            .getTitle();

        if (s != null && t != null) {
            switch (this.buttonPlacement) {
                case TEXT_L_VIEW_L:
                case TEXT_C_VIEW_L:
                case TEXT_R_VIEW_L:
                case TEXT_L_VIEW_R:
                case TEXT_C_VIEW_R:
                case TEXT_R_VIEW_R: {
                    // Icon and text sit side by side, so the content height is the taller of the
                    // two. On a tie the text measure is taken, which yields the same number.
                    int v =
                            s.getHeight();
                    int t2 =
                            this.buttonTextLayout
                                    .measure(t);
                    if (v <= t2)
                        v =
                                t2;
                    // Example: icon 16 and text 18 give 18, then padding 5 and 5 give 28. A
                    // 32-pixel button frame keeps h at 32.
                    v +=
                            this.buttonPadding
                                    .getRight();
                    v +=
                            this.buttonPadding
                                    .getBottom();
                    if (v > h)
                        h =
                                v;
                    break;
                }
                case TEXT_B:
                case TEXT_T:
                default:
                    throw new RuntimeWrapperException("Alignment not implemented: " + this.buttonPlacement);
            }
        } else if (s != null) {
            int v =
                    s.getHeight();
            v +=
                    this.buttonPadding
                            .getRight();
            v +=
                    this.buttonPadding
                            .getBottom();
            if (v > h)
                h =
                        v;
        } else if (t != null) {
            int v =
                    this.buttonTextLayout
                            .measure(t);
            v +=
                    this.buttonPadding
                            .getRight();
            v +=
                    this.buttonPadding
                            .getBottom();
            if (v > h)
                h =
                        v;
        } else {
            int v =
                    this.buttonTextLayout
                            .measure(" ");
            v +=
                    this.buttonPadding
                            .getRight();
            v +=
                    this.buttonPadding
                            .getBottom();
            if (v > h)
                h =
                        v;
        }

        // This floor is applied after the padding, so it bounds the whole button height rather
        // than the content height.
        if (this.buttonMinimum
                .getOffsetX() > h)
            h =
                    this.buttonMinimum
                            .getOffsetX();
        return h;
    }

    @Override
    public final int measureHeight(int width) {
        return getMeasuredHeight();
    }

    /**
     * No work is needed here. The view keeps no per-recordable state.
     */
    @Override
    public void onRecordableAttached(Recordable recordable) {

    }

    /**
     * Stores the dropdown that every later measurement and draw of the outer view reads.
     */
    @Override
    public void update(Dropdown dropdown) {
        this.dropdown = dropdown;
    }

    /**
     * The only effect is playing the button sound.
     */
    @Override
    public void reset() {
        this.buttonSound.play();
    }

    /**
     * Hands the popup's orientation to the layout. It reports zero size in every dimension and
     * ignores attach and item updates.
     */
    public final class PopupOrientation
            implements Queue.Oriented {

        @Override
        public Orientation getOrientation() {
            // Reads the orientation copied from the style, so every PopupOrientation from the same
            // view reports the same value.
            return PopupMenuView.this.orientation;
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
        public void onRecordableAttached(Recordable recordable) {

        }

        @Override
        public void attach(Recordable recordable) {

        }

        @Override
        public void update(Dropdown.ItemModel itemModel) {

        }
    }

    /**
     * Supplies the popup's open animation. attach and update do nothing.
     */
    public final class PopupFactory
            implements Queue.Animated {

        /**
         * Creates a new Animation on each call, so the caller owns it and two calls never share
         * timing state.
         */
        @Override
        public Animation getCounterValue() {
            return PopupMenuView.this.animationFactory
                    .create();
        }

        @Override
        public void attach(Recordable viewClock) {

        }

        @Override
        public void update(Dropdown.ItemPanel panel) {

        }
    }

    /**
     * Positions the popup's scroll container inside the popup layer, clamps it to the layer, picks
     * an initial scroll position, and draws the frame around it. update must run before
     * layoutPopup or attach.
     */
    public final class PopupPositioner
            implements Queue.Positioned {

        /**
         * Set by update. layoutPopup and attach assume child 0 is the scroll container and, in
         * layoutPopup, that it is a KineticScroller whose own child 0 is the content.
         */
        private Dropdown.PopupLayer popup;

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
        public void onRecordableAttached(Recordable recordable) {

        }

        /**
         * Sizes the container to its content plus scrollbar and padding, shrinks that to fit the
         * layer with a 5-pixel margin, centres it on the dropdown, and clamps it inside the layer.
         * Then it sets the container bounds, jumps the scroller and centres the zoom on the
         * dropdown. Example: layer 800 by 600, content 300 by 1000, track 10, padding 4 on every
         * side, dropdown 200 by 40 at 0,0. That yields bounds 9, 9, 310 and 582.
         */
        @Override
        public void layoutPopup() {
            // The content widget inside the scroll container gives the natural size before any
            // clamping. Its measured height cH is also the basis for the row-height estimate
            // below.
            int cW =
                    this.popup.getChildAt(0)
                            .getChildAt(0)
                            .getMeasuredWidth();
            int cH =
                    this.popup.getChildAt(0)
                            .getChildAt(0)
                            .getMeasuredHeight();
            // Outer width is content plus scrollbar plus the padding's getTop and getLeft values.
            // In the example: 300 + 10 + 4 + 4 = 318.
            int w =
                    cW;
            w +=
                    PopupMenuView.this.scrollView.getWidth();
            w +=
                    PopupMenuView.this.popupPadding
                            .getTop();
            w +=
                    PopupMenuView.this.popupPadding
                            .getLeft();
            // Outer height adds only padding, because the scrollbar sits beside the content rather
            // than below it. In the example: 1000 + 4 + 4 = 1008.
            int h =
                    cH;
            h +=
                    PopupMenuView.this.popupPadding
                            .getRight();
            h +=
                    PopupMenuView.this.popupPadding
                            .getBottom();

            // An unanchored dropdown is treated as sitting at 0,0 in the popup layer's
            // coordinates. Anchored dropdowns use their anchor position.
            int x =
                    0;
            int y =
                    0;
            if (PopupMenuView.this.dropdown
                    .isAnchored()) {
                x =
                        PopupMenuView.this.dropdown
                                .getAnchorX();
                y =
                        PopupMenuView.this.dropdown
                                .getAnchorY();
            }

            // centre of the dropdown the popup opens over
            int aCX =
                    x +
                            PopupMenuView.this.dropdown
                                    .getWidth() / 2;
            int aCY =
                    y +
                            PopupMenuView.this.dropdown
                                    .getHeight() / 2;
            // 5-pixel margin kept free on every side of the popup layer.
            int pD =
                    5;
            // The size is clamped before the position is computed, so the popup always fits
            // between the margins. In the example, h 1008 becomes 600 - 5 - 5 = 590 while w 318
            // stays.
            if (w > this.popup
                    .getWidth() - pD - pD)
                w =
                        this.popup
                                .getWidth() - pD - pD;
            if (h > this.popup
                    .getHeight() - pD - pD)
                h =
                        this.popup
                                .getHeight() - pD - pD;
            // The popup is centred on the dropdown's centre. In the example aCX is 0 + 200 / 2 =
            // 100 and aCY is 20, so aX = 100 - 159 = -59 and aY = 20 - 295 = -275.
            int aX =
                    aCX - w / 2;
            int aY =
                    aCY - h / 2;
            // A popup crossing the near margin is pushed to 5, one crossing the far margin is
            // pulled back so its far edge lands 5 inside. Both -59 and -275 in the example become
            // 5. The earlier size clamp means only one side can be crossed.
            if (aX < pD)
                aX =
                        pD;
            else if (aX + w > this.popup
                    .getWidth() - pD)
                aX =
                        this.popup
                                .getWidth() - w - pD;
            if (aY < pD)
                aY =
                        pD;
            else if (aY + h > this.popup
                    .getHeight() - pD)
                aY =
                        this.popup
                                .getHeight() - h - pD;

            // The position moves inward by the padding's getTop and getRight values, so the
            // container starts inside the frame that attach draws. In the example both become 9.
            aX +=
                    PopupMenuView.this.popupPadding
                            .getTop();
            aY +=
                    PopupMenuView.this.popupPadding
                            .getRight();
            // This strips the padding added above so the container gets only the inner width. That
            // width already includes the scrollbar, so the child is laid out beside the bar instead
            // of underneath it.
            w -=
                    PopupMenuView.this.popupPadding
                            .getTop() +
                            PopupMenuView.this.popupPadding
                                    .getLeft();
            h -=
                    PopupMenuView.this.popupPadding
                            .getRight() +
                            PopupMenuView.this.popupPadding
                                    .getBottom();
            // The bounds are set on the container (child 0), not on the content, so the scroller
            // clips the content to these bounds. In the example: 9, 9, 318 - 8 = 310 and 590 - 8 =
            // 582.
            this.popup.getChildAt(0)
                    .setBounds(aX, aY, w, h);
            // This cast assumes the container built by the popup is a KineticScroller. A different
            // widget type throws ClassCastException here.
            KineticScroller p =
                    (KineticScroller) this.popup.getChildAt(0);
            // Integer.MAX_VALUE is the sentinel for "no option was chosen yet". measure() on an
            // option row stores that row's negated Y here. The value is never reset in the shown
            // code, so every later layout jumps to the last chosen row.
            int v =
                    PopupMenuView.this.pendingOffset;

            // A recorded option offset wins over the estimate from the selected index.
            if (v != Integer.MAX_VALUE)
                p.jumpTo(v);
            else {
                int s =
                        PopupMenuView.this.dropdown
                                .getItemCount();
                // The target is two rows above the selection, so the chosen item appears with some
                // rows above it. Indexes 0 and 1 give a negative j and scroll to the start
                // instead.
                int j =
                        PopupMenuView.this.dropdown
                                .getSelectedIndex() -
                                2;
                // The row step is content height over item count, so the target is exact only when
                // every row shares one height. Example: 20 items in 1000 pixels, selected index 7:
                // j is 5 and the jump is 5 * 50 = 250. The s != 0 check keeps the division from
                // failing on an empty list.
                if (s != 0 && j >= 0)
                    p.jumpTo(j * (cH / s));
                else p.scrollToStart();
            }

            // The layer's parent is cast to ZoomOverlayGroup. aX and aY are reused here to hold
            // that parent's size, which is no longer the popup position.
            ZoomOverlayGroup popup =
                    (ZoomOverlayGroup) this.popup.getParent();
            aX =
                    popup.getWidth();
            aY =
                    popup.getHeight();
            // setScale receives the dropdown centre's offset from the centre of the zoom group.
            // Example: a 1000 by 700 group and a centre at 100,20 give -400 and -330.
            popup.getZoomConfig()
                    .setScale(aCX - aX / 2,
                            aCY - aY / 2);
        }

        /**
         * Stores the popup layer that layoutPopup positions and attach draws around.
         */
        @Override
        public void update(Dropdown.PopupLayer popup) {
            this.popup = popup;
        }

        /**
         * Draws the popup frame mesh around the container. It reads the bounds that layoutPopup
         * set, so that layout must have run earlier for the frame to match.
         */
        @Override
        public void attach(Recordable recordable) {
            Widget container =
                    this.popup.getChildAt(0);
            int x =
                    container.getX();
            int y =
                    container.getY();
            int w =
                    container.getWidth();
            int h =
                    container.getHeight();

            // This is the reverse of layoutPopup's inward shift and shrink. The same four padding
            // values move the origin back out and grow the size, so the frame covers the container
            // plus padding. In the earlier example: 9 - 4 = 5 and 310 + 8 = 318.
            x -=
                    PopupMenuView.this.popupPadding
                            .getTop();
            y -=
                    PopupMenuView.this.popupPadding
                            .getRight();
            w +=
                    PopupMenuView.this.popupPadding
                            .getTop();
            w +=
                    PopupMenuView.this.popupPadding
                            .getLeft();
            h +=
                    PopupMenuView.this.popupPadding
                            .getRight();
            h +=
                    PopupMenuView.this.popupPadding
                            .getBottom();

            // The recordable's current time is passed as the animation time, so the frame animates
            // from time zero rather than from a state change.
            PopupMenuView.this.popupView
                    .drawRegionWithFlags(recordable,
                            x, y, w, h,
                            recordable.getTime());
        }
    }

    /**
     * Hit test in the button's own coordinates, using half-open bounds. Example: for a 120-wide
     * button x 119 hits and x 120 misses.
     */
    @Override
    public boolean isInRange(int x,
                                 int y) {
        return
                x >= 0 && y >= 0 &&
                        x < this.dropdown.getWidth() &&
                        y < this.dropdown.getHeight();
    }

    /**
     * Draws the closed button. It records state changes, picks the frame, colour and text offset
     * for the current state, then lays out the selected item's icon and text inside the padding
     * according to the placement setting.
     */
    @Override
    public void attach(Recordable recordable) {
        // The two checks are separate, so a change in either state resets the clock. If both
        // change in one call, both write the same time.
        if (this.dropdown.getDropdownState() !=
                this.dropdownState) {
            this.dropdownState =
                    this.dropdown.getDropdownState();
            this.stateStartTime =
                    recordable.getTime();
        }
        // Without this, a change in highlight alone would continue the old state's animation time
        // instead of starting over.
        if (this.dropdown.getActivationState() !=
                this.activationState) {
            this.activationState =
                    this.dropdown.getActivationState();
            this.stateStartTime =
                    recordable.getTime();
        }

        // The dropdown-state ordinal indexes buttonViews and buttonHighlightViews directly, and
        // the colour and offset arrays at twice its value. It must be below 4 while enabled.
        int nIndex =
                this.dropdownState.ordinal();
        int w =
                this.dropdown.getWidth();
        int h =
                this.dropdown.getHeight();
        // Elapsed time since the last change in either state. It is passed to every mesh drawn
        // below, so their animations run relative to that change.
        long t =
                recordable.getTime() -
                        this.stateStartTime;

        int x, y, fC;
        // A disabled button ignores the dropdown state entirely. Only an enabled button chooses
        // between the highlighted and plain frames.
        if (this.activationState != ActivationState.DISABLED) {
            if (this.activationState ==
                    ActivationState.ENABLED_HIGHLIGHTED) {
                this.buttonHighlightViews[nIndex]
                        .drawRegionWithFlags(recordable,
                                0, 0, w, h, t);
                // Highlighted entries sit at odd indexes. Example: dropdown state ordinal 1 gives
                // view index 1 (R), colour and offset index 3 (Rf), and the plain branch would use
                // index 2 (R).
                fC =
                        this.buttonFontColors[nIndex *
                                2 + 1];
                x =
                        this.buttonOffsets[nIndex *
                                2 + 1]
                                .getX();
                y =
                        this.buttonOffsets[nIndex *
                                2 + 1]
                                .getY();
            } else {
                this.buttonViews[nIndex]
                        .drawRegionWithFlags(recordable,
                                0, 0, w, h, t);
                fC =
                        this.buttonFontColors[nIndex *
                                2];
                x =
                        this.buttonOffsets[nIndex *
                                2]
                                .getX();
                y =
                        this.buttonOffsets[nIndex *
                                2]
                                .getY();
            }
        } else {
            // Index 8 is the last slot in the nine-entry arrays, holding the D colour and offset
            // from the style.
            this.buttonDisabledView
                    .drawRegionWithFlags(recordable,
                            0, 0, w, h, t);
            fC =
                    this.buttonFontColors[8];
            x =
                    this.buttonOffsets[8].getX();
            y =
                    this.buttonOffsets[8].getY();
        }

        // An enabled dropdown with at least one item shows the selected item's icon. A disabled or
        // empty dropdown shows the selected index's end icon instead.
        Mesh s;
        if (this.activationState !=
                ActivationState.DISABLED &&
                this.dropdown.getItemCount() >= 1)
            s =
                    this.dropdown
                            .getItemIcon(this.dropdown.getSelectedIndex());
        else s =
                this.dropdown
                        .getItemEndIcon(this.dropdown.getSelectedIndex());

        // Falls back to the title exactly as the measurement methods do, so the drawn text matches
        // the text that set the measured size.
        CharSequence tL =
                this.dropdown
                        .getItemText(this.dropdown
                                .getSelectedIndex());
        if (tL == null)
            tL =
                    this.dropdown.getTitle();

        // vX and vY are the inner box once both padding values on each axis are removed. Example:
        // a 120 by 32 button with padding 6, 6, 5 and 5 gives a 108 by 22 box.
        int vX =
                w -
                        (this.buttonPadding
                                .getTop() +
                                this.buttonPadding.getLeft());
        int vY =
                h -
                        (this.buttonPadding
                                .getRight() +
                                this.buttonPadding.getBottom());
        // Every drawn position adds the state offset (x, y) on top of the padding, so per-state
        // offsets move the icon and text together.
        if (s != null && tL != null) {
            switch (this.buttonPlacement) {
                case TEXT_L_VIEW_L: {
                    // The icon sits at the left padding edge and is centred vertically in the
                    // inner box. Example: vY 22 and icon height 16 put it 3 below the top padding.
                    s.drawWithFlags(recordable,
                            x + this.buttonPadding
                                    .getTop(), y +
                                    this.buttonPadding.getRight() +
                                    (vY - s.getHeight()) / 2,
                            t);
                    // The text box starts after the icon and gap and takes the remaining width.
                    // Example: 108 - 16 - 4 leaves 88 pixels. The variants that follow differ only
                    // in horizontal justification.
                    this.buttonTextLayout
                            .draw(recordable, tL,
                                    fC,
                                    x +
                                            this.buttonPadding.getTop() +
                                            s.getWidth() +
                                            this.buttonGapping.getValue(),
                                    y +
                                            this.buttonPadding.getRight(),
                                    vX -
                                            s.getWidth() -
                                            this.buttonGapping.getValue(),
                                    vY,
                                    Justification.POPULAR,
                                    Justification.CENTRED);
                    break;
                }
                case TEXT_C_VIEW_L: {
                    s.drawWithFlags(recordable,
                            x + this.buttonPadding
                                    .getTop(), y +
                                    this.buttonPadding.getRight() +
                                    (vY - s.getHeight()) / 2,
                            t);
                    this.buttonTextLayout
                            .draw(recordable, tL,
                                    fC,
                                    x +
                                            this.buttonPadding.getTop() +
                                            s.getWidth() +
                                            this.buttonGapping.getValue(),
                                    y +
                                            this.buttonPadding.getRight(),
                                    vX -
                                            s.getWidth() -
                                            this.buttonGapping.getValue(),
                                    vY, Justification.CENTRED,
                                    Justification.CENTRED);
                    break;
                }
                case TEXT_R_VIEW_L: {
                    s.drawWithFlags(recordable,
                            x + this.buttonPadding
                                    .getTop(), y +
                                    this.buttonPadding.getRight() +
                                    (vY - s.getHeight()) / 2,
                            t);
                    this.buttonTextLayout
                            .draw(recordable, tL,
                                    fC,
                                    x +
                                            this.buttonPadding.getTop() +
                                            s.getWidth() +
                                            this.buttonGapping.getValue(),
                                    y +
                                            this.buttonPadding.getRight(),
                                    vX -
                                            s.getWidth() -
                                            this.buttonGapping.getValue(),
                                    vY, Justification
                                            .POPULAR_OPPOSITE,
                                    Justification.CENTRED);
                    break;
                }
                case TEXT_L_VIEW_R: {
                    // The icon is aligned to the right edge of the inner box at getTop + vX - icon
                    // width. Example: 6 + 108 - 16 places it at x 98 plus the state offset.
                    s.drawWithFlags(recordable,
                            x + this.buttonPadding
                                    .getTop() + vX -
                                    s.getWidth(),
                            y + this.buttonPadding
                                    .getRight() +
                                    (vY - s.getHeight()) / 2,
                            t);
                    // The text starts at the left padding edge with the same reduced width, so it
                    // ends a gap's width before the icon.
                    this.buttonTextLayout
                            .draw(recordable, tL,
                                    fC,
                                    x +
                                            this.buttonPadding.getTop(),
                                    y +
                                            this.buttonPadding.getRight(),
                                    vX -
                                            s.getWidth() -
                                            this.buttonGapping.getValue(),
                                    vY,
                                    Justification.POPULAR,
                                    Justification.CENTRED);
                    break;
                }
                case TEXT_C_VIEW_R: {
                    s.drawWithFlags(recordable,
                            x + this.buttonPadding
                                    .getTop() + vX -
                                    s.getWidth(),
                            y + this.buttonPadding
                                    .getRight() +
                                    (vY - s.getHeight()) / 2,
                            t);
                    this.buttonTextLayout
                            .draw(recordable, tL,
                                    fC,
                                    x +
                                            this.buttonPadding.getTop(),
                                    y +
                                            this.buttonPadding.getRight(),
                                    vX -
                                            s.getWidth() -
                                            this.buttonGapping.getValue(),
                                    vY, Justification.CENTRED,
                                    Justification.CENTRED);
                    break;
                }
                case TEXT_R_VIEW_R: {
                    s.drawWithFlags(recordable,
                            x + this.buttonPadding
                                    .getTop() + vX -
                                    s.getWidth(),
                            y + this.buttonPadding
                                    .getRight() +
                                    (vY - s.getHeight()) / 2,
                            t);
                    this.buttonTextLayout
                            .draw(recordable, tL,
                                    fC,
                                    x +
                                            this.buttonPadding.getTop(),
                                    y +
                                            this.buttonPadding.getRight(),
                                    vX -
                                            s.getWidth() -
                                            this.buttonGapping.getValue(),
                                    vY, Justification
                                            .POPULAR_OPPOSITE,
                                    Justification.CENTRED);
                    break;
                }
                case TEXT_B:
                case TEXT_T:
                default:
                    throw new RuntimeWrapperException("Alignment not implemented: " + this.buttonPlacement);
            }
        } else if (s != null) {
            // An icon alone is centred on both axes inside the inner box, whatever the placement
            // setting.
            s.drawWithFlags(recordable,
                    x + this.buttonPadding
                            .getTop() + (vX - s.getWidth()) / 2,
                    y + this.buttonPadding
                            .getRight() +
                            (vY - s.getHeight()) / 2,
                    t);
        } else if (tL != null) {
            // Text alone uses the full inner box. Only the text part of the placement name
            // matters, because the icon side has no effect here.
            switch (this.buttonPlacement) {
                case TEXT_L_VIEW_L:
                case TEXT_L_VIEW_R:
                    this.buttonTextLayout
                            .draw(recordable, tL,
                                    fC,
                                    x +
                                            this.buttonPadding.getTop(),
                                    y +
                                            this.buttonPadding.getRight(),
                                    vX, vY,
                                    Justification.POPULAR,
                                    Justification.CENTRED);
                    break;
                case TEXT_C_VIEW_L:
                case TEXT_C_VIEW_R:
                    this.buttonTextLayout
                            .draw(recordable, tL,
                                    fC,
                                    x +
                                            this.buttonPadding.getTop(),
                                    y +
                                            this.buttonPadding.getRight(),
                                    vX, vY, Justification.CENTRED,
                                    Justification.CENTRED);
                    break;
                case TEXT_R_VIEW_L:
                case TEXT_R_VIEW_R:
                    this.buttonTextLayout
                            .draw(recordable, tL,
                                    fC,
                                    x +
                                            this.buttonPadding.getTop(),
                                    y +
                                            this.buttonPadding.getRight(),
                                    vX, vY, Justification
                                            .POPULAR_OPPOSITE,
                                    Justification.CENTRED);
                    break;
                // With text alone, TEXT_B and TEXT_T reach this default and throw. With no icon
                // and no text nothing is drawn beyond the frame.
                default:
                    throw new RuntimeWrapperException("Alignment not implemented: " + this.buttonPlacement);
            }
        }
    }

    /**
     * Each of these five accessors builds a new helper on every call. No helper caches its own
     * copy of the style, since all of them read the outer fields.
     */
    @Override
    public Queue.Animated getStack() {
        return new PopupFactory();
    }

    @Override
    public Queue.Oriented getHolder() {
        return new PopupOrientation();
    }

    @Override
    public Queue.Positioned getChain() {
        return new PopupPositioner();
    }

    @Override
    public Queue.Rendered getGroup() {
        return new ButtonRenderer();
    }

    @Override
    public Queue.Scrollable getQueue() {
        return new ScrollHandler();
    }

    /**
     * Measures and draws a single option row of the popup list. It tracks that row's state and
     * activation timing the way the outer view does for the button, and its measure call records
     * the row's scroll offset.
     */
    public final class ButtonRenderer
            implements Queue.Rendered {

        /**
         * Time of the last change to this row's item state or activation, used as the animation
         * clock for the row's meshes.
         */
        private long stateStart;
        private Dropdown.Item item;
        private Dropdown.Item.ItemState state;
        private ActivationState activation;

        /**
         * Same scheme as the button width, but based on the item's left icon, the option frame and
         * the option padding, gap and minimum. A row with neither icon nor text keeps the frame
         * width; unlike the button, it measures no space.
         */
        @Override
        public final int getMeasuredWidth() {
            int w =
                    PopupMenuView.this.optionViews[0]
                            .getWidth();
            Mesh s =
                    this.item.getLeftIcon();
            CharSequence t =
                    this.item.getText();
            if (s != null && t != null) {
                switch (PopupMenuView.this.optionPlacement) {
                    case TEXT_L_VIEW_L:
                    case TEXT_C_VIEW_L:
                    case TEXT_R_VIEW_L:
                    case TEXT_L_VIEW_R:
                    case TEXT_C_VIEW_R:
                    case TEXT_R_VIEW_R: {
                        int v =
                                PopupMenuView.this.optionPadding
                                        .getTop();
                        v +=
                                s.getWidth();
                        v +=
                                PopupMenuView.this.optionGapping
                                        .getValue();
                        v +=
                                PopupMenuView.this.optionTextLayout
                                        .measureWidth(t);
                        v +=
                                PopupMenuView.this.optionPadding
                                        .getLeft();
                        if (v > w)
                            w =
                                    v;
                        break;
                    }
                    // Both placements throw once an icon and a text are both present. A row with
                    // only one of them still measures.
                    case TEXT_B:
                    case TEXT_T:
                        throw new RuntimeWrapperException("Alignment not implemented: " + PopupMenuView.this.optionPlacement);
                    default:
                        throw new RuntimeWrapperException("Alignment not implemented: " + PopupMenuView.this.optionPlacement);
                }
            } else if (s != null) {
                int v =
                        s.getWidth();
                v +=
                        PopupMenuView.this.optionPadding
                                .getTop();
                v +=
                        PopupMenuView.this.optionPadding
                                .getLeft();
                if (v > w)
                    w =
                            v;
            } else if (t != null) {
                int v =
                        PopupMenuView.this.optionTextLayout
                                .measureWidth(t);
                v +=
                        PopupMenuView.this.optionPadding
                                .getTop();
                v +=
                        PopupMenuView.this.optionPadding
                                .getLeft();
                if (v > w)
                    w =
                            v;
            }

            if (PopupMenuView.this.optionMinimum
                    .getOffsetY() > w)
                w =
                        PopupMenuView.this.optionMinimum
                                .getOffsetY();
            return w;
        }

        @Override
        public final int measureWidth(int height) {
            return getMeasuredWidth();
        }

        /**
         * Height is the taller of icon and text plus the padding's getRight and getBottom values,
         * floored by the option frame height and then by optionMinimum's getOffsetX value.
         */
        @Override
        public final int getMeasuredHeight() {
            int h =
                    PopupMenuView.this.optionViews[0]
                            .getHeight();
            Mesh s =
                    this.item.getLeftIcon();
            CharSequence t =
                    this.item.getText();
            if (s != null && t != null) {
                switch (PopupMenuView.this.optionPlacement) {
                    case TEXT_L_VIEW_L:
                    case TEXT_C_VIEW_L:
                    case TEXT_R_VIEW_L:
                    case TEXT_L_VIEW_R:
                    case TEXT_C_VIEW_R:
                    case TEXT_R_VIEW_R: {
                        int v =
                                s.getHeight();
                        int t2 =
                                PopupMenuView.this.optionTextLayout
                                        .measure(t);
                        if (v <= t2)
                            v =
                                    t2;
                        v +=
                                PopupMenuView.this.optionPadding
                                        .getRight();
                        v +=
                                PopupMenuView.this.optionPadding
                                        .getBottom();
                        if (v > h)
                            h =
                                    v;
                        break;
                    }
                    case TEXT_B:
                    case TEXT_T:
                        throw new RuntimeWrapperException("Alignment not implemented: " + PopupMenuView.this.optionPlacement);
                    default:
                        throw new RuntimeWrapperException("Alignment not implemented: " + PopupMenuView.this.optionPlacement);
                }
            } else if (s != null) {
                int v =
                        s.getHeight();
                v +=
                        PopupMenuView.this.optionPadding
                                .getRight();
                v +=
                        PopupMenuView.this.optionPadding
                                .getBottom();
                if (v > h)
                    h =
                            v;
            } else if (t != null) {
                int v =
                        PopupMenuView.this.optionTextLayout
                                .measure(t);
                v +=
                        PopupMenuView.this.optionPadding
                                .getRight();
                v +=
                        PopupMenuView.this.optionPadding
                                .getBottom();
                if (v > h)
                    h =
                            v;
            }

            if (PopupMenuView.this.optionMinimum
                    .getOffsetX() > h)
                h =
                        PopupMenuView.this.optionMinimum
                                .getOffsetX();
            return h;
        }

        @Override
        public final int measureHeight(int width) {
            return getMeasuredHeight();
        }

        @Override
        public void onRecordableAttached(Recordable recordable) {

        }

        /**
         * Plays the option sound and stores the negated Y of the item's parent, which is cast to
         * Dropdown.ItemModel. Example: a parent at Y 250 stores -250, which layoutPopup later
         * passes to jumpTo.
         */
        @Override
        public void measure() {
            PopupMenuView.this.optionSound.play();
            PopupMenuView.
                    this.pendingOffset
                            = -((Dropdown.ItemModel) this.item.getParent()).getY();
        }

        /**
         * Stores the item this renderer measures and draws. Every other method here reads it
         * without a null check.
         */
        @Override
        public void update(Dropdown.Item item) {
            this.item =
                    item;
        }

        /**
         * Hit test in the row's own coordinates, with the same half-open bounds as the button's
         * isInRange.
         */
        @Override
        public boolean isInRange(int x, int y) {
            return
                    x >= 0 && y >= 0 &&
                            x < this.item.getWidth() &&
                            y < this.item.getHeight();
        }

        /**
         * Draws the row. The steps match the outer attach, but it indexes by item state, whose
         * ordinal must be below 3, and uses option index 6 for disabled.
         */
        @Override
        public void attach(Recordable recordable) {
            if (this.item.getItemState() !=
                    this.state) {
                this.state =
                        this.item.getItemState();
                this.stateStart =
                        recordable.getTime();
            }
            if (this.item.getActivationState() !=
                    this.activation) {
                this.activation =
                        this.item.getActivationState();
                this.stateStart =
                        recordable.getTime();
            }

            // Example: item state ordinal 2 (P) uses view index 2, colour and offset index 4, or 5
            // when highlighted.
            int nIndex =
                    this.state.ordinal();
            int w =
                    this.item.getWidth();
            int h =
                    this.item.getHeight();
            long t =
                    recordable.getTime() -
                            this.stateStart;

            int x, y, fC;
            if (this.activation != ActivationState.DISABLED) {
                // This reads the item's activation directly rather than the cached value. The two
                // are equal here because the block above has just synced them.
                if (this.item.getActivationState() ==
                        ActivationState.ENABLED_HIGHLIGHTED) {
                    PopupMenuView.this.optionHighlightViews[nIndex]
                            .drawRegionWithFlags(recordable,
                                    0, 0, w, h, t);
                    fC =
                            PopupMenuView.this.optionFontColors[nIndex *
                                    2 + 1];
                    x =
                            PopupMenuView.this.optionOffsets[nIndex *
                                    2 + 1]
                                    .getX();
                    y =
                            PopupMenuView.this.optionOffsets[nIndex *
                                    2 + 1]
                                    .getY();
                } else {
                    PopupMenuView.this.optionViews[nIndex]
                            .drawRegionWithFlags(recordable,
                                    0, 0, w, h, t);
                    fC =
                            PopupMenuView.this.optionFontColors[nIndex *
                                    2];
                    x =
                            PopupMenuView.this.optionOffsets[nIndex *
                                    2]
                                    .getX();
                    y =
                            PopupMenuView.this.optionOffsets[nIndex *
                                    2]
                                    .getY();
                }
            } else {
                // A disabled row uses index 6, the D colour and offset, and its single disabled
                // frame.
                PopupMenuView.this.optionDisabledView
                        .drawRegionWithFlags(recordable,
                                0, 0, w, h, t);
                fC =
                        PopupMenuView.this.optionFontColors[6];
                x =
                        PopupMenuView.this.optionOffsets[6].getX();
                y =
                        PopupMenuView.this.optionOffsets[6].getY();
            }

            // An enabled row shows its left icon, while a disabled row shows its right icon.
            // Measurement always uses the left icon, so the drawn icon can differ in size from the
            // measured one.
            Mesh s;
            if (this.activation !=
                    ActivationState.DISABLED)
                s =
                        this.item.getLeftIcon();
            else s =
                    this.item.getRightIcon();
            CharSequence tL =
                    this.item.getText();

            // Inner box of the row after both padding values per axis; the layout below mirrors
            // the button's, using option values.
            int vX =
                    w -
                            (PopupMenuView.this.optionPadding
                                    .getTop() +
                                    PopupMenuView.this.optionPadding.getLeft());
            int vY =
                    h -
                            (PopupMenuView.this.optionPadding
                                    .getRight() +
                                    PopupMenuView.this.optionPadding.getBottom());
            // Icon-left placements start the text after the icon and gap, and icon-right
            // placements start it at the left padding. Every branch gives the text the inner width
            // minus icon and gap.
            if (s != null && tL != null) {
                switch (PopupMenuView.this.optionPlacement) {
                    case TEXT_L_VIEW_L: {
                        s.drawWithFlags(recordable,
                                x + PopupMenuView.this.optionPadding
                                        .getTop(), y +
                                        PopupMenuView.this.optionPadding.getRight() +
                                        (vY - s.getHeight()) / 2,
                                t);
                        PopupMenuView.this.optionTextLayout
                                .draw(recordable, tL,
                                        fC,
                                        x +
                                                PopupMenuView.this.optionPadding.getTop() +
                                                s.getWidth() +
                                                PopupMenuView.this.optionGapping.getValue(),
                                        y +
                                                PopupMenuView.this.optionPadding.getRight(),
                                        vX -
                                                s.getWidth() -
                                                PopupMenuView.this.optionGapping.getValue(),
                                        vY,
                                        Justification.POPULAR,
                                        Justification.CENTRED);
                        break;
                    }
                    case TEXT_C_VIEW_L: {
                        s.drawWithFlags(recordable,
                                x + PopupMenuView.this.optionPadding
                                        .getTop(), y +
                                        PopupMenuView.this.optionPadding.getRight() +
                                        (vY - s.getHeight()) / 2,
                                t);
                        PopupMenuView.this.optionTextLayout
                                .draw(recordable, tL,
                                        fC,
                                        x +
                                                PopupMenuView.this.optionPadding.getTop() +
                                                s.getWidth() +
                                                PopupMenuView.this.optionGapping.getValue(),
                                        y +
                                                PopupMenuView.this.optionPadding.getRight(),
                                        vX -
                                                s.getWidth() -
                                                PopupMenuView.this.optionGapping.getValue(),
                                        vY,
                                        Justification.CENTRED,
                                        Justification.CENTRED);
                        break;
                    }
                    case TEXT_R_VIEW_L: {
                        s.drawWithFlags(recordable,
                                x + PopupMenuView.this.optionPadding
                                        .getTop(), y +
                                        PopupMenuView.this.optionPadding.getRight() +
                                        (vY - s.getHeight()) / 2,
                                t);
                        PopupMenuView.this.optionTextLayout
                                .draw(recordable, tL,
                                        fC,
                                        x +
                                                PopupMenuView.this.optionPadding.getTop() +
                                                s.getWidth() +
                                                PopupMenuView.this.optionGapping.getValue(),
                                        y +
                                                PopupMenuView.this.optionPadding.getRight(),
                                        vX -
                                                s.getWidth() -
                                                PopupMenuView.this.optionGapping.getValue(),
                                        vY,
                                        Justification.POPULAR_OPPOSITE,
                                        Justification.CENTRED);
                        break;
                    }
                    case TEXT_L_VIEW_R: {
                        s.drawWithFlags(recordable,
                                x + PopupMenuView.this.optionPadding
                                        .getTop() + vX -
                                        s.getWidth(),
                                y + PopupMenuView.this.optionPadding
                                        .getRight() +
                                        (vY - s.getHeight()) / 2,
                                t);
                        PopupMenuView.this.optionTextLayout
                                .draw(recordable, tL,
                                        fC,
                                        x +
                                                PopupMenuView.this.optionPadding.getTop(),
                                        y +
                                                PopupMenuView.this.optionPadding.getRight(),
                                        vX -
                                                s.getWidth() -
                                                PopupMenuView.this.optionGapping.getValue(),
                                        vY,
                                        Justification.POPULAR,
                                        Justification.CENTRED);
                        break;
                    }
                    case TEXT_C_VIEW_R: {
                        s.drawWithFlags(recordable,
                                x + PopupMenuView.this.optionPadding
                                        .getTop() + vX -
                                        s.getWidth(),
                                y + PopupMenuView.this.optionPadding
                                        .getRight() +
                                        (vY - s.getHeight()) / 2,
                                t);
                        PopupMenuView.this.optionTextLayout
                                .draw(recordable, tL,
                                        fC,
                                        x +
                                                PopupMenuView.this.optionPadding.getTop(),
                                        y +
                                                PopupMenuView.this.optionPadding.getRight(),
                                        vX -
                                                s.getWidth() -
                                                PopupMenuView.this.optionGapping.getValue(),
                                        vY,
                                        Justification.CENTRED,
                                        Justification.CENTRED);
                        break;
                    }
                    case TEXT_R_VIEW_R: {
                        s.drawWithFlags(recordable,
                                x + PopupMenuView.this.optionPadding
                                        .getTop() + vX -
                                        s.getWidth(),
                                y + PopupMenuView.this.optionPadding
                                        .getRight() +
                                        (vY - s.getHeight()) / 2,
                                t);
                        PopupMenuView.this.optionTextLayout
                                .draw(recordable, tL,
                                        fC,
                                        x +
                                                PopupMenuView.this.optionPadding.getTop(),
                                        y +
                                                PopupMenuView.this.optionPadding.getRight(),
                                        vX -
                                                s.getWidth() -
                                                PopupMenuView.this.optionGapping.getValue(),
                                        vY,
                                        Justification.POPULAR_OPPOSITE,
                                        Justification.CENTRED);
                        break;
                    }
                    case TEXT_B:
                    case TEXT_T:
                        throw new RuntimeWrapperException("Alignment not implemented: " + PopupMenuView.this.optionPlacement);
                    default:
                        throw new RuntimeWrapperException("Alignment not implemented: " + PopupMenuView.this.optionPlacement);
                }
            } else if (s != null) {
                // With no text the icon is centred on both axes; with neither icon nor text only
                // the frame is drawn.
                s.drawWithFlags(recordable,
                        x + PopupMenuView.this.optionPadding
                                .getTop() + (vX - s.getWidth()) / 2,
                        y + PopupMenuView.this.optionPadding
                                .getRight() +
                                (vY - s.getHeight()) / 2,
                        t);
            } else if (tL != null) {
                // Text-only rows use the whole inner box. Only the text part of the placement name
                // picks the justification.
                switch (PopupMenuView.this.optionPlacement) {
                    case TEXT_L_VIEW_L:
                    case TEXT_L_VIEW_R:
                        PopupMenuView.this.optionTextLayout
                                .draw(recordable, tL,
                                        fC,
                                        x +
                                                PopupMenuView.this.optionPadding.getTop(),
                                        y +
                                                PopupMenuView.this.optionPadding.getRight(),
                                        vX, vY,
                                        Justification.POPULAR,
                                        Justification.CENTRED);
                        break;
                    case TEXT_C_VIEW_L:
                    case TEXT_C_VIEW_R:
                        PopupMenuView.this.optionTextLayout
                                .draw(recordable, tL,
                                        fC,
                                        x +
                                                PopupMenuView.this.optionPadding.getTop(),
                                        y +
                                                PopupMenuView.this.optionPadding.getRight(),
                                        vX, vY,
                                        Justification.CENTRED,
                                        Justification.CENTRED);
                        break;
                    case TEXT_R_VIEW_L:
                    case TEXT_R_VIEW_R:
                        PopupMenuView.this.optionTextLayout
                                .draw(recordable, tL,
                                        fC,
                                        x +
                                                PopupMenuView.this.optionPadding.getTop(),
                                        y +
                                                PopupMenuView.this.optionPadding.getRight(),
                                        vX, vY,
                                        Justification.POPULAR_OPPOSITE,
                                        Justification.CENTRED);
                        break;
                    default:
                        throw new RuntimeWrapperException("Alignment not implemented: " + PopupMenuView.this.optionPlacement);
                }
            }
        }
    }

    /**
     * This draws the vertical scrollbar and holds the pointer for the length of a drag.
     * update must be called before anything else runs, and a Scroller must also be a
     * KineticScroller for the assignment to hold.
     */
    public final class ScrollHandler
            implements Queue.Scrollable {

        /**
         * Set by update. Every method except reset and the size and inset methods that return
         * constant zero reads it without a null check.
         */
        private KineticScroller scroller;
        /**
         * Last seen drag state. It starts at NORMAL, so a first attach with a NORMAL scroller
         * treats nothing as changed.
         */
        private KineticScroller.DragState dragState =
                KineticScroller.DragState.NORMAL;
        /**
         * Non-null only between the start and the end of a drag. It holds the owner's mouse that
         * received the release call.
         */
        private Mouse mouse = null;

        @Override
        public final int getMeasuredWidth() {
            return 0;
        }

        @Override
        public final int measureWidth(int height) {
            return 0;
        }

        @Override
        public int getInsetLeft() {
            return 0;
        }

        @Override
        public int getInsetTop() {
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
        public void onRecordableAttached(Recordable recordable) {

        }

        @Override
        public int getInsetBottom() {
            return 0;
        }

        /**
         * Only a vertical scroller reserves room on the right, equal to the track width. This
         * matches the track width that layoutPopup adds to the popup's outer width.
         */
        @Override
        public int getInsetRight() {
            if (this.scroller.getOrientation() == Orientation.VERTICAL) {
                return PopupMenuView.this.scrollView
                        .getWidth();
            } else {
                return 0;
            }
        }

        /**
         * Lets the scroller ask whether the bar may hide. attach applies the same flag when it
         * decides whether to draw.
         */
        @Override
        public boolean isAutoHide() {
            return PopupMenuView.this.scrollHideable;
        }

        @Override
        public void update(Dropdown.Scroller scroller) {
            this.scroller = scroller;
        }

        /**
         * Hit test with half-open bounds on the scroller's own size.
         */
        @Override
        public boolean isWithin(int x, int y) {
            return
                    x >= 0 && y >= 0 &&
                            x < this.scroller.getWidth() &&
                            y < this.scroller.getHeight();
        }

        /**
         * Ends any drag still held, calling pump on the stored mouse and clearing it so a later
         * drag can claim it again.
         */
        @Override
        public void reset() {
            if (this.mouse != null) {
                this.mouse.pump();
                this.mouse = null;
            }
        }

        /**
         * First follows drag-state changes to claim or free the owner's mouse, then draws the
         * track along the right edge and a thumb sized and placed from the content's height and Y.
         */
        @Override
        public void attach(Recordable recordable) {
            long t =
                    recordable.getTime();

            int sW =
                    this.scroller.getWidth();
            int sH =
                    this.scroller.getHeight();
            Widget c =
                    this.scroller.getContentChild();

            // Mouse handling runs only on a change of drag state, so each drag claims the mouse
            // once and frees it once rather than on every frame.
            if (this.scroller
                    .getDragState() != this.dragState) {
                Mouse p =
                        this.scroller.getOwner()
                                .getMouse();
                if (p != null) {
                    // Leaving DRAGGED frees the mouse: if one was claimed, pump is called on the
                    // owner's current mouse and the field is cleared.
                    if (this.dragState ==
                            KineticScroller.DragState.DRAGGED) {
                        if (this.mouse != null) {
                            p.pump();
                            this.mouse =
                                    null;
                        }
                    } else if (this.scroller
                            .getDragState() ==
                            KineticScroller.DragState.DRAGGED) {
                        // Entering DRAGGED stores the owner's mouse and calls release with the
                        // style's background. The null check stops a second claim while one is
                        // held.
                        if (this.mouse == null) {
                            this.mouse =
                                    p;
                            this.mouse
                                    .release(PopupMenuView.this.background);
                        }
                    }
                }
                // The state is stored even when the owner has no mouse, so a missing mouse does
                // not make the next frame see the same change again.
                this.dragState =
                        this.scroller.getDragState();
            }

            // The bar is drawn when hiding is off, or when the content is wider or taller than the
            // scroller. With hiding on and no content child, nothing is drawn.
            if (!PopupMenuView.this.scrollHideable ||
                    (c != null &&
                            (c.getWidth() > sW ||
                                    c.getHeight() > sH))) {
                // The track fills the full scroller height in a strip of track width at the right
                // edge.
                int sw =
                        PopupMenuView.this.scrollView
                                .getWidth();
                PopupMenuView.this.scrollView
                        .drawRegionWithFlags(recordable,
                                sW - sw, 0,
                                sw, sH, t);

                if (c != null) {
                    // The content's Y is at or below zero while scrolled, so its negation is the
                    // scrolled distance.
                    int cO =
                            c.getY();
                    int cH =
                            c.getHeight();
                    // The thumb length scales with the share of content that is visible. Example:
                    // sH 200 and cH 800 gives 50. The length is clamped below by the rest-state
                    // thumb's height and above by the track. Empty content with a forced bar gets
                    // a thumb as long as the track.
                    int sT =
                            cH == 0 ? sH : sH * sH / cH;
                    // Example: a computed length of 6 with a 12-pixel rest thumb becomes 12. When
                    // cH is below sH, the ratio exceeds the track and is cut to sH.
                    if (sT <
                            PopupMenuView.this.scrollThumbs[0]
                                    .getHeight())
                        sT =
                                PopupMenuView.this.scrollThumbs[0]
                                        .getHeight();
                    else if (sT > sH) sT =
                            sH;
                    // Content exactly as tall as the track leaves no range to scroll, so the thumb
                    // sits at the top and the division below never sees a zero divisor.
                    if (cH == sH)
                        cO =
                                0;
                    else {
                        // The scrolled distance is mapped from the content's range onto the
                        // thumb's travel. Example: sH 200, cH 800, thumb 50, content Y -300: 300 *
                        // 150 / 600 = 75. Fully scrolled (Y -600) gives 150, so the thumb's end
                        // meets the track's end.
                        cO =
                                -cO * (sH - sT) / (cH - sH);
                    }
                    // The thumb frame is chosen by the current drag-state ordinal, so a dragged
                    // thumb can look different from a resting one. It is drawn in the same strip
                    // as the track.
                    PopupMenuView.this.scrollThumbs[this.scroller
                            .getDragState().ordinal()]
                            .drawRegionWithFlags(recordable,
                                    sW - sw,
                                    cO, sw, sT, t);
                }
            }
        }
    }
}
