package app.advice.label;

import app.audio2.Audio2;
import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.ui.layout.value.Margin;
import app.ui.layout.value.TextPlacement;
import app.ui.menu2.ToggleButton2;
import app.ui.state.ActivationState;
import app.view.core.control.Step;
import font.bitmap.Justification;
import font.bitmap.TextLayout;

/**
 * Renders a toggle button using image clips and optional text.
 */
public class ButtonPainter<T extends ToggleButton2> implements Step<T> {

    /** A means of identifying the type of this Keyed */
    public static final ViewFactory.IdentityKey RENDERER_KEY = new ViewFactory.IdentityKey();
    /**
     * @return true when the point described by the position is contained within this view
     */
    @Override
    public boolean isInRange(int x, int y) {
        // The hit area is the model's full bounds in local coordinates; the right and bottom edges
        // are excluded.
        return x >= 0 && y >= 0 && x < model.getWidth() && y < model.getHeight();
    }
    /**
     *  Renders the view into the supplied render list
     */
    @Override
    public void attach(Recordable right) {
        // Any change of state, checked flag or activation state restarts the clip's time from
        // zero, so an animated mesh plays from its first frame after each change.
        if (model.getTouchState() != this.state) {
            this.state = model.getTouchState();
            this.startTime = right.currentTime();
        }
        if (model.isChecked() != this.pressed) {
            this.pressed = model.isChecked();
            this.startTime = right.currentTime();
        }
        if (model.getActivationState() != this.highlightMode) {
            this.highlightMode = model.getActivationState();
            this.startTime = right.currentTime();
        }
        // Clip index runs 0 to 5. The state's ordinal picks the base clip and checked adds the
        // number of states, so the selected clips follow the unselected ones. This matches
        // stateViews and highlightViews only while ToggleButton2.State has three values; for
        // example, ordinal 1 with checked gives 1 + 3 = 4, the selected rollover clip.
        int index = state.ordinal() + (pressed ? ToggleButton2.State.getAll().length : 0);
        // Elapsed time since the last change, passed to the mesh so it can pick its frame.
        long time = right.currentTime() - this.startTime;
        int width = model.getWidth();
        int height = model.getHeight();
        int textColour;
        Mesh mesh;
        if (this.highlightMode != ActivationState.DISABLED) {
            if (this.highlightMode == ActivationState.ENABLED_HIGHLIGHTED) {
                mesh = highlightViews[index];
                // Text colours are stored in pairs per clip, non-highlighted first. For example,
                // clip 4 with highlight reads stateOffsets[9], the selected rollover highlighted
                // colour.
                textColour = stateOffsets[index * 2 + 1];
            } else {
                mesh = stateViews[index];
                textColour = stateOffsets[index * 2];
            }
        } else {
            // A disabled button ignores rollover and press states and has only two clips,
            // unselected at 0 and selected at 1.
            mesh = this.disabledViews[pressed ? 1 : 0];
            // 12 holds the disabled colour, 13 the selected disabled colour
            textColour = this.stateOffsets[pressed ? 13 : 12];
        }
        CharSequence string = model.getText();
        if (string != null) {
            switch (alignment) {
                case TEXT_L_VIEW_L:
                    // The mesh's width is used for the vertical span and its height for the
                    // horizontal span. For example, with a height of 20 and a mesh width of 12,
                    // the icon is drawn 4 pixels down.
                    mesh.drawWithFlags(right, 0, (height - mesh.getWidth()) / 2, time);
                    // The text area starts after the icon plus the iconSlot gap and fills the rest
                    // of the width, centred vertically in every case.
                    this.textRenderer.draw(right, string, textColour, mesh.getHeight() + iconSlot.getValue(), 0, width - mesh.getHeight() - iconSlot.getValue(), height, Justification.POPULAR, Justification.CENTRED);
                    break;
                case TEXT_C_VIEW_L:
                    mesh.drawWithFlags(right, 0, (height - mesh.getWidth()) / 2, time);
                    this.textRenderer.draw(right, string, textColour, mesh.getHeight() + iconSlot.getValue(), 0, width - mesh.getHeight() - iconSlot.getValue(), height, Justification.CENTRED, Justification.CENTRED);
                    break;
                case TEXT_R_VIEW_L:
                    mesh.drawWithFlags(right, 0, (height - mesh.getWidth()) / 2, time);
                    this.textRenderer.draw(right, string, textColour, mesh.getHeight() + iconSlot.getValue(), 0, width - mesh.getHeight() - iconSlot.getValue(), height, Justification.POPULAR_OPPOSITE, Justification.CENTRED);
                    break;
                case TEXT_L_VIEW_R:
                    // The icon sits against the right edge and the text fills the space to its
                    // left, less the gap.
                    mesh.drawWithFlags(right, width - mesh.getHeight(), (height - mesh.getWidth()) / 2, time);
                    this.textRenderer.draw(right, string, textColour, 0, 0, width - mesh.getHeight() - iconSlot.getValue(), height, Justification.POPULAR, Justification.CENTRED);
                    break;
                case TEXT_C_VIEW_R:
                    mesh.drawWithFlags(right, width - mesh.getHeight(), (height - mesh.getWidth()) / 2, time);
                    this.textRenderer.draw(right, string, textColour, 0, 0, width - mesh.getHeight() - iconSlot.getValue(), height, Justification.CENTRED, Justification.CENTRED);
                    break;
                case TEXT_R_VIEW_R:
                    mesh.drawWithFlags(right, width - mesh.getHeight(), (height - mesh.getWidth()) / 2, time);
                    this.textRenderer.draw(right, string, textColour, 0, 0, width - mesh.getHeight() - iconSlot.getValue(), height, Justification.POPULAR_OPPOSITE, Justification.CENTRED);
                    break;
                case TEXT_T:
                case TEXT_B:
                default:
                    // Text above or below the icon is not handled, so a factory with either
                    // placement fails on the first draw of a button that has text.
                    throw new RuntimeWrapperException("Alignment not implemented: " + alignment);
            }
        } else {
            // Without the text to locate it the mesh is centred:
            mesh.drawWithFlags(right, (width - mesh.getHeight()) / 2, (height - mesh.getWidth()) / 2, time);
        }
    }
    /**
     * @return the minimum height required by the view
     */
    @Override
    public int getMeasuredHeight() {
        CharSequence text = model.getText();
        if (text != null) {
            // The taller of the text and the normal clip, with no gap added.
            int stringLength = this.textRenderer.measure(text);
            int viewLength = stateViews[0].getWidth();
            return viewLength > stringLength ? viewLength : stringLength;
        }
        return this.stateViews[0].getWidth();
    }
    /**
     * @return the minimum width required by the view
     */
    @Override
    public int getMeasuredWidth() {
        CharSequence text = model.getText();
        if (text != null) {
            // The width adds the clip, the gap and the text's measureWidth, so it grows with the
            // text rather than being the larger of the two.
            return this.stateViews[0].getHeight() + iconSlot.getValue() + this.textRenderer.measureWidth(text);
        }
        return this.stateViews[0].getHeight();
    }

    /**
     * @return the minimum width required by the view for an unwrapped string
     * @param width The maximum width permitted
     */
    @Override
    public int measureWidth(int width) {
        // The limit is ignored because the text is never wrapped.
        return getMeasuredWidth();
    }

    /**
     * @return the minimum height required by the view for an unwrapped string
     */
    @Override
    public int measureHeight(int width) {
        return getMeasuredHeight();
    }

    @Override
    public void onRecordableAttached(Recordable right) {
        // empty
    }
    /**
     * Associates the model with the view
     */
    @Override
    public void update(ToggleButton2 source) {
        this.model = source;
    }
    @Override
    public void advance() {
        // Plays the factory's sound each time it is called; this class never calls it itself.
        this.player.play();
    }

    /**
     * Holds the image clips, text colours and settings used to render buttons
     */
    public static class ButtonPainterFactory implements ViewFactory.Keyed {

        /** The spacing between the interior edge and the drawn view */
        public final Margin iconSlot;
        /** The clip from the image to be used for the non highlighted normal state */
        public final Mesh normalView;
        /** The clip from the image to be used for the non highlighted rollover state */
        public final Mesh rolloverView;
        /** The clip from the image to be used for the non highlighted pressed state */
        public final Mesh pressedView;
        /** The clip from the image to be used for the non highlighted selected normal state */
        public final Mesh selectedNormalView;
        /** The clip from the image to be used for the non highlighted selected rollover state */
        public final Mesh selectedRolloverView;
        /** The clip from the image to be used for the non highlighted selected pressed state */
        public final Mesh selectedPressedView;
        /** The clip from the image to be used for the highlighted normal state */
        public final Mesh normalFocusedView;
        /** The clip from the image to be used for the highlighted rollover state */
        public final Mesh rolloverFocusedView;
        /** The clip from the image to be used for the highlighted pressed state */
        public final Mesh pressedFocusedView;
        /** The clip from the image to be used for the highlighted selected normal state */
        public final Mesh selectedNormalFocusedView;
        /** The clip from the image to be used for the highlighted selected rollover state */
        public final Mesh selectedRolloverFocusedView;
        /** The clip from the image to be used for the highlighted selected pressed state */
        public final Mesh selectedPressedFocusedView;
        /** The clip from the image to be used for the disabled state */
        public final Mesh disabledView;
        /** The clip from the image to be used for the selected disabled state */
        public final Mesh selectedDisabledView;
        /** The placement of the text relative to the view */
        public final TextPlacement alignment;
        /** The colour of the text in normal non-highlighted state */
        public final int normalColor;
        /** The colour of the text in normal highlighted state */
        public final int normalFocusedColor;
        /** The colour of the text in rollover non-highlighted state */
        public final int rolloverColor;
        /** The colour of the text in rollover highlighted state */
        public final int rolloverFocusedColor;
        /** The colour of the text in pressed non-highlighted state */
        public final int pressedColor;
        /** The colour of the text in pressed highlighted state */
        public final int pressedFocusedColor;
        /** The colour of the text in selected normal non-highlighted state */
        public final int selectedNormalColor;
        /** The colour of the text in selected normal highlighted state */
        public final int selectedNormalFocusedColor;
        /** The colour of the text in selected rollover non-highlighted state */
        public final int selectedRolloverColor;
        /** The colour of the text in selected rollover highlighted state */
        public final int selectedRolloverFocusedColor;
        /** The colour of the text in selected pressed non-highlighted state */
        public final int selectedPressedColor;
        /** The colour of the text in selected pressed highlighted state */
        public final int selectedPressedFocusedColor;
        /** The colour of the text in disabled state */
        public final int disabledColor;
        /** The colour of the text in selected disabled state */
        public final int selectedDisabledColor;
        /** The text renderer used to display the foreground text */
        public final TextLayout textRenderer;
        /** Audio service */
        public final Audio2 sound;

        @Override
        public final ViewFactory.IdentityKey getType() {
            return RENDERER_KEY;
        }

        public static ButtonPainterFactory create(ViewFactory right, Settings2 settings, Texture texture) {
            // The image holds 14 clips of equal width side by side
            int width = texture.getWidth() / 14;
            int height = texture.getHeight();
            // Every clip comes from the same "view" setting and differs only in its x offset. Each
            // colour is passed just before its clip, matching the constructor's order.
            return new ButtonPainterFactory(right.parseBorder(settings.getString("gapping")), right.getTopMargin(), right.parseTextAppearance(settings.getString("font"), settings.getString("font_style")), 
                    right.parseAlign(settings.getString("align")), right.parseIntOrDefault(settings.getString("font_color_n")), 
                    right.loadDrawable(texture, settings.getString("view"), width * 0, 0, width, height), 
                    right.parseIntOrDefault(settings.getString("font_color_nf")), 
                    right.loadDrawable(texture, settings.getString("view"), width * 1, 0, width, height), 
                    right.parseIntOrDefault(settings.getString("font_color_r")), 
                    right.loadDrawable(texture, settings.getString("view"), width * 2, 0, width, height), 
                    right.parseIntOrDefault(settings.getString("font_color_rf")), 
                    right.loadDrawable(texture, settings.getString("view"), width * 3, 0, width, height), 
                    right.parseIntOrDefault(settings.getString("font_color_p")), 
                    right.loadDrawable(texture, settings.getString("view"), width * 4, 0, width, height), 
                    right.parseIntOrDefault(settings.getString("font_color_pf")), 
                    right.loadDrawable(texture, settings.getString("view"), width * 5, 0, width, height), 
                    right.parseIntOrDefault(settings.getString("font_color_selected_n")), 
                    right.loadDrawable(texture, settings.getString("view"), width * 6, 0, width, height), 
                    right.parseIntOrDefault(settings.getString("font_color_selected_nf")), 
                    right.loadDrawable(texture, settings.getString("view"), width * 7, 0, width, height), 
                    right.parseIntOrDefault(settings.getString("font_color_selected_r")), 
                    right.loadDrawable(texture, settings.getString("view"), width * 8, 0, width, height), 
                    right.parseIntOrDefault(settings.getString("font_color_selected_rf")), 
                    right.loadDrawable(texture, settings.getString("view"), width * 9, 0, width, height), 
                    right.parseIntOrDefault(settings.getString("font_color_selected_p")), 
                    right.loadDrawable(texture, settings.getString("view"), width * 10, 0, width, height), 
                    right.parseIntOrDefault(settings.getString("font_color_selected_pf")), 
                    right.loadDrawable(texture, settings.getString("view"), width * 11, 0, width, height), 
                    right.parseIntOrDefault(settings.getString("font_color_d")), 
                    right.loadDrawable(texture, settings.getString("view"), width * 12, 0, width, height), 
                    right.parseIntOrDefault(settings.getString("font_color_selected_d")), 
                    right.loadDrawable(texture, settings.getString("view"), width * 13, 0, width, height));
        }

        /**
         * Arguments alternate colour then clip, in this order: normal, normal highlighted,
         * rollover, rollover highlighted, pressed, pressed highlighted, the same six for selected,
         * then disabled and selected disabled.
         */
        public ButtonPainterFactory(Margin condition0, Audio2 clip, TextLayout anchor, TextPlacement recycled2, int param, Mesh toggle, int hexColor, Mesh geometry, int translucent, Mesh bool, int int0, Mesh frame0, int ends, Mesh segments0, int typeface, Mesh signature0, int matte, Mesh varAccess, int flag, Mesh displayStyle0, int interior, Mesh insets0, int layout, Mesh overlay0, int base, Mesh graphics0, int interface0, Mesh value0, int style, Mesh variance0, int keypad, Mesh interactive) {
            this.iconSlot = condition0;
            this.sound = clip;
            this.textRenderer = anchor;
            this.alignment = recycled2;
            this.normalColor = param;
            this.normalView = toggle;
            this.normalFocusedColor = hexColor;
            this.normalFocusedView = geometry;
            this.rolloverColor = translucent;
            this.rolloverView = bool;
            this.rolloverFocusedColor = int0;
            this.rolloverFocusedView = frame0;
            this.pressedColor = ends;
            this.pressedView = segments0;
            this.pressedFocusedColor = typeface;
            this.pressedFocusedView = signature0;
            this.selectedNormalColor = matte;
            this.selectedNormalView = varAccess;
            this.selectedNormalFocusedColor = flag;
            this.selectedNormalFocusedView = displayStyle0;
            this.selectedRolloverColor = interior;
            this.selectedRolloverView = insets0;
            this.selectedRolloverFocusedColor = layout;
            this.selectedRolloverFocusedView = overlay0;
            this.selectedPressedColor = base;
            this.selectedPressedView = graphics0;
            this.selectedPressedFocusedColor = interface0;
            this.selectedPressedFocusedView = value0;
            this.disabledColor = style;
            this.disabledView = variance0;
            this.selectedDisabledColor = keypad;
            this.selectedDisabledView = interactive;
        }

        /** @return the disabledColor */
        public static int getDisabledColor(ButtonPainterFactory factory) {
            return factory.disabledColor;
        }

        /** @return the pressedView */
        public static Mesh getPressedView(ButtonPainterFactory factory) {
            return factory.pressedView;
        }

        /** @return the selectedNormalView */
        public static Mesh getSelectedNormalView(ButtonPainterFactory factory) {
            return factory.selectedNormalView;
        }

        /** @return the selectedRolloverView */
        public static Mesh getSelectedRolloverView(ButtonPainterFactory factory) {
            return factory.selectedRolloverView;
        }

        /** @return the selectedPressedView */
        public static Mesh getSelectedPressedView(ButtonPainterFactory factory) {
            return factory.selectedPressedView;
        }

        /** @return the normalFocusedView */
        public static Mesh getNormalFocusedView(ButtonPainterFactory factory) {
            return factory.normalFocusedView;
        }

        /** @return the rolloverFocusedView */
        public static Mesh getRolloverFocusedView(ButtonPainterFactory factory) {
            return factory.rolloverFocusedView;
        }

        /** @return the pressedFocusedView */
        public static Mesh getPressedFocusedView(ButtonPainterFactory factory) {
            return factory.pressedFocusedView;
        }

        /** @return the selectedNormalFocusedView */
        public static Mesh getSelectedNormalFocusedView(ButtonPainterFactory factory) {
            return factory.selectedNormalFocusedView;
        }

        /** @return the selectedRolloverFocusedView */
        public static Mesh getSelectedRolloverFocusedView(ButtonPainterFactory factory) {
            return factory.selectedRolloverFocusedView;
        }

        /** @return the selectedPressedFocusedView */
        public static Mesh getSelectedPressedFocusedView(ButtonPainterFactory factory) {
            return factory.selectedPressedFocusedView;
        }

        /** @return the alignment */
        public static TextPlacement getAlignment(ButtonPainterFactory factory) {
            return factory.alignment;
        }

        /** @return the disabledView */
        public static Mesh getDisabledView(ButtonPainterFactory factory) {
            return factory.disabledView;
        }

        /** @return the selectedDisabledView */
        public static Mesh getSelectedDisabledView(ButtonPainterFactory factory) {
            return factory.selectedDisabledView;
        }

        /** @return the normalFocusedColor */
        public static int getNormalFocusedColor(ButtonPainterFactory factory) {
            return factory.normalFocusedColor;
        }

        /** @return the rolloverColor */
        public static int getRolloverColor(ButtonPainterFactory factory) {
            return factory.rolloverColor;
        }

        /** @return the rolloverFocusedColor */
        public static int getRolloverFocusedColor(ButtonPainterFactory factory) {
            return factory.rolloverFocusedColor;
        }

        /** @return the pressedColor */
        public static int getPressedColor(ButtonPainterFactory factory) {
            return factory.pressedColor;
        }

        /** @return the pressedFocusedColor */
        public static int getPressedFocusedColor(ButtonPainterFactory factory) {
            return factory.pressedFocusedColor;
        }

        /** @return the iconSlot */
        public static Margin getIconSlot(ButtonPainterFactory factory) {
            return factory.iconSlot;
        }

        /** @return the selectedNormalColor */
        public static int getSelectedNormalColor(ButtonPainterFactory factory) {
            return factory.selectedNormalColor;
        }

        /** @return the selectedNormalFocusedColor */
        public static int getSelectedNormalFocusedColor(ButtonPainterFactory factory) {
            return factory.selectedNormalFocusedColor;
        }

        /** @return the selectedRolloverColor */
        public static int getSelectedRolloverColor(ButtonPainterFactory factory) {
            return factory.selectedRolloverColor;
        }

        /** @return the selectedRolloverFocusedColor */
        public static int getSelectedRolloverFocusedColor(ButtonPainterFactory factory) {
            return factory.selectedRolloverFocusedColor;
        }

        /** @return the selectedPressedColor */
        public static int getSelectedPressedColor(ButtonPainterFactory factory) {
            return factory.selectedPressedColor;
        }

        /** @return the selectedPressedFocusedColor */
        public static int getSelectedPressedFocusedColor(ButtonPainterFactory factory) {
            return factory.selectedPressedFocusedColor;
        }

        /** @return the selectedDisabledColor */
        public static int getSelectedDisabledColor(ButtonPainterFactory factory) {
            return factory.selectedDisabledColor;
        }

        /** @return the normalView */
        public static Mesh getNormalView(ButtonPainterFactory factory) {
            return factory.normalView;
        }

        /** @return the normalColor */
        public static int getNormalColor(ButtonPainterFactory factory) {
            return factory.normalColor;
        }

        /** @return the rolloverView */
        public static Mesh getRolloverView(ButtonPainterFactory factory) {
            return factory.rolloverView;
        }

        /** @return the textRenderer */
        public static TextLayout getTextRenderer(ButtonPainterFactory factory) {
            return factory.textRenderer;
        }

        /** @return the sound */
        public static Audio2 getSound(ButtonPainterFactory factory) {
            return factory.sound;
        }
    }
    /** Text colours: even indices non-highlighted, odd indices highlighted */
    public final int[] stateOffsets;

    public final Mesh[] stateViews;

    public final Mesh[] disabledViews;

    public final Mesh[] highlightViews;

    public final TextLayout textRenderer;

    public final TextPlacement alignment;

    /** The audio player used when the selected state changes */
    public final Audio2 player;

    /** The spacing between the interior edge and the drawn view */
    public final Margin iconSlot;

    /** Used to detect a change of state @see {@link ToggleButton2.State} */
    public ToggleButton2.State state;

    /** Used to detect a change of pressed state */
    public boolean pressed;

    /** Used to detect a change of highlight mode */
    public ActivationState highlightMode;

    /** The model which this renderer draws */
    public ToggleButton2 model;

    /** The start time used to calculate view mapping */
    public long startTime;

    public ButtonPainter(final ViewFactory var) {
        // Uses the factory cached under RENDERER_KEY; the cast fails if a different Keyed is
        // stored under that key.
        this((ButtonPainterFactory) var.findCached(ButtonPainter.RENDERER_KEY));
    }
    public ButtonPainter(final ButtonPainterFactory buttonPainterFactory) {
        // Fixed sizes: 14 colours, 6 clips per highlight mode and 2 disabled clips. draw relies on
        // these sizes through its index arithmetic.
        this.stateOffsets = new int[14];
        this.stateViews = new Mesh[6];
        this.highlightViews = new Mesh[6];
        this.disabledViews = new Mesh[2];

        this.iconSlot = ButtonPainterFactory.getIconSlot(buttonPainterFactory);
        this.player = ButtonPainterFactory.getSound(buttonPainterFactory);
        this.textRenderer = ButtonPainterFactory.getTextRenderer(buttonPainterFactory);
        this.alignment = ButtonPainterFactory.getAlignment(buttonPainterFactory);
        // Colours alternate non-highlighted then highlighted per clip, with the two disabled
        // colours last at 12 and 13.
        this.stateOffsets[0] = ButtonPainterFactory.getNormalColor(buttonPainterFactory);
        this.stateOffsets[1] = ButtonPainterFactory.getNormalFocusedColor(buttonPainterFactory);
        this.stateOffsets[2] = ButtonPainterFactory.getRolloverColor(buttonPainterFactory);
        this.stateOffsets[3] = ButtonPainterFactory.getRolloverFocusedColor(buttonPainterFactory);
        this.stateOffsets[4] = ButtonPainterFactory.getPressedColor(buttonPainterFactory);
        this.stateOffsets[5] = ButtonPainterFactory.getPressedFocusedColor(buttonPainterFactory);
        this.stateOffsets[6] = ButtonPainterFactory.getSelectedNormalColor(buttonPainterFactory);
        this.stateOffsets[7] = ButtonPainterFactory.getSelectedNormalFocusedColor(buttonPainterFactory);
        this.stateOffsets[8] = ButtonPainterFactory.getSelectedRolloverColor(buttonPainterFactory);
        this.stateOffsets[9] = ButtonPainterFactory.getSelectedRolloverFocusedColor(buttonPainterFactory);
        this.stateOffsets[10] = ButtonPainterFactory.getSelectedPressedColor(buttonPainterFactory);
        this.stateOffsets[11] = ButtonPainterFactory.getSelectedPressedFocusedColor(buttonPainterFactory);
        this.stateOffsets[12] = ButtonPainterFactory.getDisabledColor(buttonPainterFactory);
        this.stateOffsets[13] = ButtonPainterFactory.getSelectedDisabledColor(buttonPainterFactory);
        // Slots 0 to 2 are unselected and slots 3 to 5 are selected, in normal, rollover, pressed
        // order, which matches the ordinal-plus-offset index in draw.
        this.stateViews[0] = ButtonPainterFactory.getNormalView(buttonPainterFactory);
        this.stateViews[1] = ButtonPainterFactory.getRolloverView(buttonPainterFactory);
        this.stateViews[2] = ButtonPainterFactory.getPressedView(buttonPainterFactory);
        this.stateViews[3] = ButtonPainterFactory.getSelectedNormalView(buttonPainterFactory);
        this.stateViews[4] = ButtonPainterFactory.getSelectedRolloverView(buttonPainterFactory);
        this.stateViews[5] = ButtonPainterFactory.getSelectedPressedView(buttonPainterFactory);
        this.highlightViews[0] = ButtonPainterFactory.getNormalFocusedView(buttonPainterFactory);
        this.highlightViews[1] = ButtonPainterFactory.getRolloverFocusedView(buttonPainterFactory);
        this.highlightViews[2] = ButtonPainterFactory.getPressedFocusedView(buttonPainterFactory);
        this.highlightViews[3] = ButtonPainterFactory.getSelectedNormalFocusedView(buttonPainterFactory);
        this.highlightViews[4] = ButtonPainterFactory.getSelectedRolloverFocusedView(buttonPainterFactory);
        this.highlightViews[5] = ButtonPainterFactory.getSelectedPressedFocusedView(buttonPainterFactory);
        this.disabledViews[0] = ButtonPainterFactory.getDisabledView(buttonPainterFactory);
        this.disabledViews[1] = ButtonPainterFactory.getSelectedDisabledView(buttonPainterFactory);
    }
}
