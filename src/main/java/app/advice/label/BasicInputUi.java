/*
 * Renders and measures a text-input control for a bound TextEditor, using a look copied from a
 * StyleConfig: insets, per-state background meshes, per-state int values, caret sprites and text
 * layouts. update() binds the editor and picks centred single-line or natural multi-line
 * behaviour, so it must run before any method that reads `text`. attach() runs on each paint: it
 * compares the editor's focus, touch state, activation, selection end and text length with cached
 * copies, and restamps lastChange when any differ. That timestamp drives background animation time
 * and caret blinking. Measuring, hit mapping (shift) and caret navigation (toggle, pick) all work
 * on getMaskedText() and call TextLayout with coordinates offset by the insets.
 */
package app.advice.label;

import app.font.load.ViewFactory;
import app.i18n.bundle.bidi.BidiDirection;
import app.input.Disposable;
import app.input.Mouse;
import app.feature.capture.Recordable;
import app.mesh.Mesh;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.text.markup.Decoration;
import app.text.markup.StyledText;
import app.ui.dialog.layout.OptionMenuView;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout2.EmptyDrawable;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.TextEditor;
import app.ui.state.ActivationState;
import app.ui.view.ViewModel;
import app.view.core.control.Stack;

import static app.math.MathUtils.max;
import static app.math.MathUtils.min;

public abstract class BasicInputUi<T extends TextEditor> implements Stack<T> {

    /**
     * Static accessor for the minimum width; the constructor fills it from the style's border
     * width.
     */
    public static int getMinWidth(BasicInputUi owner) {
        return owner.minWidth;
    }

    public static int getMinHeight(BasicInputUi owner) {
        return owner.minHeight;
    }

    /**
     * This decoration is what TextInputSequence.styleAt returns for selected characters, so
     * selected text is drawn with it.
     */
    public static Decoration getHitRegion(BasicInputUi owner) {
        return owner.hitRegion;
    }

    @Override
    public int getSize() {
        // Uses the max count of the global ViewModel when that instance is a ViewFactory, and
        // falls back to 1000 otherwise.
        ViewModel variant = ViewModel.Holder.getInstance();

        if (variant instanceof ViewFactory) {
            return ((ViewFactory) variant).getMaxCount();
        } //fi

        return 1000;
    }

    @Override
    public void reset() {
        // Pumps a running mouse animation once and clears the reference, so attach can start a
        // fresh one on the next touch change.
        if (animation != null) {
            animation.pump();
            animation = null;
        } //fi
    }

    @Override
    public TextLayout getTarget() {
        return layout;
    }

    @Override
    public Stack.Handle getHandle() {
        // Each call returns a new inner ComponentView, which is tied to this renderer instance.
        return new BasicInputUi.ComponentView();
    }

    @Override
    public int shift(int startIndex, int endIndex) {
        // Maps a point to a text position through layout.measureRange, using the same displayed
        // text that is drawn, so masked fields resolve against mask characters. Returns 0 when
        // there is no displayed text.
        CharSequence displayedText = getMaskedText();

        if (displayedText != null) {
            // The content box is the editor size minus insets: getTop and getLeft come off the
            // width, getRight and getBottom off the height. For a 100-wide editor with both at 4,
            // fixedWidth is 92. Every layout call in this class uses the same box.
            int fixedWidth = text.getW() - insets.getTop() - insets.getLeft();
            int fixedHeight = text.getHeight() - insets.getRight() - insets.getBottom();

            // startIndex is reduced by the top inset and endIndex by the right inset, so the point
            // becomes relative to the content box. With getTop 4, an incoming 10 reaches the
            // layout as 6.
            return layout.measureRange(startIndex - insets.getTop(), endIndex - insets.getRight(),
                    displayedText, fixedWidth, fixedHeight,
                    text.getDirection(), alignment
            );//EocM
        } //fi

        return 0x0;
    }

    /**
     * Gives TextInputSequence access to the bound editor.
     */
    public static TextEditor getTextModel(BasicInputUi owner) {
        return owner.text;
    }

    /**
     * Copies the style once; later style changes are not seen. Note the mapping: layout comes from
     * the style's alignment and placeholderSprite from its caret sprite. borderWidths gets normal,
     * focus, disabled, fill and placeholder values in slots 0 to 4, and stateBackgrounds gets
     * focus, disabled, fill and placeholder sprites in slots 0 to 3.
     */
    public BasicInputUi(StyleConfig style) {
        insets = StyleConfig.getInsets(style);
        bounds = StyleConfig.getSize(style);
        timer = StyleConfig.getTimer(style);

        caretSprite = StyleConfig.getNormalSprite(style);
        caretSpriteEnd = StyleConfig.getRolloverSprite(style);
        caretSpriteEdge = StyleConfig.getPressedSprite(style);
        layout = StyleConfig.getAlignment(style);
        borderWidths[0x0] = StyleConfig.getNormalWidth(style);
        borderWidths[0x1] = StyleConfig.getFocusWidth(style);
        borderWidths[0x2] = StyleConfig.getDisabledWidth(style);
        borderWidths[0x3] = StyleConfig.getFillWidth(style);
        borderWidths[0x4] = StyleConfig.getPlaceholderWidth(style);
        minWidth = StyleConfig.getBorderWidth(style);
        minHeight = StyleConfig.getBorderHeight(style);
        stateBackgrounds[0x0] = StyleConfig.getFocusSprite(style);
        stateBackgrounds[0x1] = StyleConfig.getDisabledSprite(style);
        stateBackgrounds[0x2] = StyleConfig.getFillSprite(style);
        stateBackgrounds[0x3] = StyleConfig.getPlaceholderSprite(style);
        placeholderSprite = StyleConfig.getCaretSprite(style);
        placeholderLayout = StyleConfig.getLabelAlignment(style);
        placeholderOffset = StyleConfig.getLabelPadding(style);

    }

    /**
     * state, focused, enabledState, caretPosition and textLength hold what attach last saw of the
     * editor; any difference moves lastChange to the painter's current time.
     */
    public TextEditor.TouchState state;
    public boolean focused;
    public ActivationState enabledState;
    public int textLength;
    public int caretPosition;
    /**
     * Time of the most recent observed change; attach measures drawTime from it, so the caret
     * restarts in its visible phase after every edit or move.
     */
    public long lastChange;
    /**
     * Despite the name, attach passes the chosen entry as the colour value for text and caret
     * drawing; index 3 is used when focused and 4 when disabled.
     */
    public int[] borderWidths = new int[0x5];
    /**
     * Indexed by the touch state ordinal while enabled and unfocused, so every TouchState ordinal
     * must be below 4; slot 3 is used when focused, and slot 0 also supplies size limits to the
     * measure methods.
     */
    public Mesh[] stateBackgrounds = new Mesh[0x4];
    public Insets insets;
    public Disposable timer;
    public TextLayout layout;
    public Offset bounds;
    public Justification alignment = Justification.NATURAL;
    public boolean centred;
    public TextEditor text;
    public int minWidth;
    public int minHeight;
    /**
     * Both helpers take this renderer at construction and read its live state on every call.
     */
    public final Decoration hitRegion = new ViewSizeAdapter(this);
    public final StyledText charSequenceWrapper = new TextInputSequence(this);
    /**
     * Scratch result reused by every getBounds call; each call overwrites it, so values must be
     * copied out before the next layout call, as pick does with lineStart and lineEnd.
     */
    public TextLayout.Range layoutResult = new TextLayout.Range();
    public StringBuilder textBuffer;

    // animation
    public Mouse animation = null;
    public Mesh caretSprite;
    public Mesh caretSpriteEnd;
    public Mesh caretSpriteEdge;
    public Mesh placeholderSprite;
    public TextLayout placeholderLayout;
    /**
     * Passed to placeholderLayout.draw in the colour position when the placeholder is drawn.
     */
    public int placeholderOffset;

    // Drops the insets and all state backgrounds, keeping only the inner content height as the minimum size.
    public void removeDecorations() {
        // Keeps only the inner height: bounds Y minus right and bottom insets minus 2. For Y 30
        // with 4 and 4, the result is 20. Width becomes 0, so the measure methods fall back to
        // content and background sizes.
        int innerHeight = bounds.getOffsetY() - insets.getRight() - insets.getBottom() - 0x2;
        bounds = Offset.of(0x0, innerHeight);
        insets = Insets.none();

        // Blanks every state background and the disabled-state sprite, so attach paints no
        // backdrop; caret sprites and colour values are kept.
        for (int index = 0x0; index < stateBackgrounds.length; index += 0x1)
            stateBackgrounds[index] = EmptyDrawable.INSTANCE;

        placeholderSprite = EmptyDrawable.INSTANCE;
    }

    public CharSequence getMaskedText() {
        // A mask of 0 means no masking, and the editor's own layout text is returned as is.
        char mask = text.getPasswordMask();

        if (mask == 0x0) {
            return text.getLayout();
        } else {
            if (textBuffer == null)
                textBuffer = new StringBuilder(min(0x40, text.getMaxLength()));

            // Rebuilt only when its length differs from the real text or its first char is not the
            // current mask. An edit that keeps the length, "abc" to "abd", reuses "***". The same
            // builder object is returned on every call, so callers must not hold it across edits.
            if (textBuffer.length() != text.getText().length() ||
                    (textBuffer.length() > 0 && textBuffer.charAt(0) != text.getPasswordMask())) {

                textBuffer.setLength(0x0);
                mask = text.getPasswordMask();

                for (int charIndex = 0x0; charIndex < text.getText().length(); charIndex += 0x1)
                    textBuffer.append(mask);
            } //fi

            return textBuffer;
        } //EocM
    }

    @Override
    public void update(TextEditor text) {
        this.text = text;
        if (text instanceof SinglelineTextField) {
            centred = true;
            alignment = Justification.CENTRED;
        } else {
            centred = false;
            alignment = Justification.NATURAL;
        }
    }

    @Override
    public int toggle(int startIndex, boolean endIndex) {
        CharSequence displayedText = getMaskedText();

        if ((displayedText != null) && (displayedText.length() > 0x0)) {
            int fixedWidth = text.getW() - insets.getTop() - insets.getLeft();
            int fixedHeight = text.getHeight() - insets.getRight() - insets.getBottom();

            layout.getBounds(layoutResult, startIndex, displayedText, fixedWidth, fixedHeight,
                    text.getDirection(), alignment
            );

            int newPosition = layoutResult.end + (layout.length() / 0x2) + ((endIndex) ? (-layout.length()) : (layout.length()));

            // A target above 0 or at or beyond the content height (measureHeight minus right and
            // bottom insets) leaves the position unchanged. Otherwise the probe point, with insets
            // added back, is turned into an index by shift.
            if (newPosition < 0x0) {
                return startIndex;
            } else if (newPosition >= measureHeight(text.getW()) - insets.getRight() - insets.getBottom()) {
                return startIndex;
            } else {
                return shift(layoutResult.start + insets.getTop(),
                        newPosition + insets.getRight()
                );
            }
        } //fi

        // Empty or missing text always yields position 0.
        return 0x0;
    }

    @Override
    public int pick(int startIndex, boolean endIndex) {
        final CharSequence displayedText = getMaskedText();

        if ((displayedText != null) && (displayedText.length() > 0x0)) {
            int resultPosition;
            int fixedWidth = text.getW() - insets.getTop() - insets.getLeft();
            int fixedHeight = text.getHeight() - insets.getRight() - insets.getBottom();

            layout.getBounds(layoutResult, startIndex, displayedText, fixedWidth,
                    fixedHeight, text.getDirection(), alignment);

            int lineStart = layoutResult.start;
            int lineEnd = layoutResult.end;
            // The line's end coordinate plus the right inset is the second shift argument for
            // every probe in this line.
            int newPosition = lineEnd + insets.getRight();

            boolean multiline = TextEditor.GlobalFlag.getEnabled();

            if (endIndex) {
                // Steps one pixel at a time from just left of the caret to the left content edge;
                // each step runs a layout measurement, so the cost grows with the distance.
                for (int pixelPosition = lineStart - 0x1 + insets.getTop(); pixelPosition >= insets.getTop(); pixelPosition -= 0x1) {
                    resultPosition = shift(pixelPosition, newPosition);

                    if ((multiline) && (resultPosition != startIndex)) {
                        return resultPosition;
                    }

                    // Without the global flag, a candidate is rounded up to even ((r+1)/2*2, so 5
                    // becomes 6 and 4 stays 4). It is accepted only if the bounds at that rounded
                    // position start left of the original line start, which rejects hits that stay
                    // in place.
                    if (!multiline) {
                        int roundedPosition = ((resultPosition + 0x1) / 0x2) * 0x2;

                        if (roundedPosition != startIndex) {
                            layout.getBounds(layoutResult, roundedPosition,
                                    displayedText, fixedWidth, fixedHeight, text.getDirection(), alignment
                            );

                            if (layoutResult.start < lineStart) {
                                return resultPosition;
                            }
                        } //fi
                    } //fi
                } //rof

                // No hit on this line: left-to-right text moves to the previous line at the right
                // content edge (width minus left inset minus 1), and other text to the next line.
                // If that line is outside the content, startIndex is returned.
                if (BidiDirection.detect(displayedText) == BidiDirection.L2R) {
                    if (newPosition - insets.getRight() + (layout.length() / 0x2) - layout.length() < 0x0) {
                        return startIndex;
                    } else {
                        return shift(text.getW() - insets.getLeft() - 0x1,
                                newPosition - insets.getRight() + (layout.length() / 0x2) - layout.length() + insets.getRight()
                        );
                    }
                } else if (newPosition - insets.getRight() + (layout.length() / 0x2) + layout.length() >= measureHeight(text.getW()) - insets.getRight() - insets.getBottom()) {
                    return startIndex;
                } else {
                    return shift(text.getW() - insets.getLeft() - 0x1,
                            newPosition - insets.getRight() + (layout.length() / 0x2) + layout.length() + insets.getRight()
                    );
                }
            } else {
                // Mirror of the left scan: one pixel right of the caret up to the last column
                // inside the content box, accepting only results whose rounded position starts
                // further right.
                for (int pixelPosition = lineStart + 0x1 + insets.getTop(); pixelPosition <= text.getW() - insets.getLeft() - 0x1; pixelPosition += 0x1) {
                    resultPosition = shift(pixelPosition, newPosition);

                    if ((multiline) && (resultPosition != startIndex)) {
                        return resultPosition;
                    }

                    if (!multiline) {
                        int roundedPosition = ((resultPosition + 0x1) / 0x2) * 0x2;

                        if (roundedPosition != startIndex) {
                            layout.getBounds(layoutResult, roundedPosition,
                                    displayedText, fixedWidth, fixedHeight, text.getDirection(), alignment
                            );

                            if (layoutResult.start > lineStart) {
                                return resultPosition;
                            }
                        } //fi
                    } //fi
                } //rof

                // No hit: left-to-right text moves to the next line at the left content edge (the
                // top inset), and other text to the previous line, with the same out-of-range
                // checks.
                if (BidiDirection.detect(displayedText) == BidiDirection.L2R) {
                    if (newPosition - insets.getRight() + (layout.length() / 0x2) + layout.length() >= measureHeight(text.getW()) - insets.getRight() - insets.getBottom()) {
                        return startIndex;
                    } else {
                        return shift(insets.getTop(), newPosition - insets.getRight() + (layout.length() / 0x2) + layout.length() + insets.getRight());
                    }
                } else if (newPosition - insets.getRight() + (layout.length() / 0x2) - layout.length() < 0x0) {
                    return startIndex;
                } else {
                    return shift(insets.getTop(), newPosition - insets.getRight() + (layout.length() / 0x2) - layout.length() + insets.getRight());
                }
            }
        } //fi

        return 0x0;
    }

    @Override
    public int getMeasuredWidth() {
        int storedWidth;
        int requiredWidth;
        int requiredHeight;
        if (centred) {
            storedWidth = stateBackgrounds[0x0].getHeight();
            requiredWidth = insets.getTop() +
                    layout.offsetOf(text.getMaxLength()) + insets.getLeft();
            requiredHeight = (requiredWidth > storedWidth) ? (requiredWidth) : (storedWidth);
        } else {
            storedWidth = stateBackgrounds[0x0].getHeight();
            requiredWidth = insets.getTop() + insets.getLeft();
            requiredHeight = (requiredWidth > storedWidth) ? (requiredWidth) : (storedWidth);
        }//fi

        return max(bounds.getOffsetX(), requiredHeight);
    }

    @Override
    public int measureHeight(int resultWidth) {
        int requiredHeight;
        if (centred) {
            requiredHeight = getMeasuredHeight();
        } else {
            CharSequence displayedText = getMaskedText();
            int layoutHeight = stateBackgrounds[0x0].getWidth();
            requiredHeight = insets.getRight() +
                    layout.measurePrefix(displayedText, resultWidth - insets.getTop() - insets.getLeft())
                    + insets.getBottom();
            if ((displayedText != null) && (displayedText.length() >= 0x1) && (displayedText.charAt(displayedText.length() - 0x1) == '\n')) {
                requiredHeight += layout.length();
            } //fi

            int requiredWidth = (requiredHeight > layoutHeight) ? (requiredHeight) : (layoutHeight);

            requiredHeight = max(bounds.getOffsetY(), requiredWidth);
        } //fi

        return requiredHeight;
    }

    @Override
    public int measureWidth(int maxWidth) {
        int newWidth;
        if (centred) {
            newWidth = getMeasuredWidth();
        } else {
            CharSequence displayedText = getMaskedText();
            int storedHeight = stateBackgrounds[0x0].getHeight();
            int measuredHeight = insets.getTop() + layout.indexBefore(displayedText, maxWidth - insets.getRight() - insets.getBottom());
            int requiredHeight = insets.getLeft() + measuredHeight;
            newWidth = (requiredHeight > storedHeight) ? (requiredHeight) : (storedHeight);

            newWidth = max(bounds.getOffsetX(), newWidth);
        } //fi

        return newWidth;
    }

    @Override
    public int getMeasuredHeight() {
        int storedHeight = stateBackgrounds[0x0].getWidth();
        int requiredHeight = insets.getRight() + layout.length() + insets.getBottom();
        return max(bounds.getOffsetY(), (requiredHeight > storedHeight) ? (requiredHeight) : (storedHeight));
    }

    @Override
    public boolean isInRange(int positionX, int positionY) {
        // Half-open box: x equal to the editor width, or y equal to its height, is outside.
        return positionX >= 0x0 && positionY >= 0x0 &&
                positionX < text.getW() && positionY < text.getHeight();
    }

    @Override
    public void attach(Recordable painter) {
        if (text.isFocused() != focused) {
            focused = text.isFocused();
            lastChange = painter.now();
        } //fi

        if (text.getTouchState() != state) {
            // When there is no earlier state, the animation is left alone and the state is only
            // recorded. Later, a return to NORMAL pumps the owner's mouse and clears animation,
            // and leaving NORMAL releases it with the timer once; the null check keeps at most one
            // animation at a time.
            if (state != null) {
                Mouse mouseTap = text.getOwner().getMouse();
                if (mouseTap != null) {
                    if (text.getTouchState() == TextEditor.TouchState.NORMAL) {
                        if (animation != null) {
                            mouseTap.pump();
                            animation = null;
                        } //fi
                    } else {
                        if ((state == TextEditor.TouchState.NORMAL) && (animation == null)) {
                            mouseTap.release(timer);
                            animation = mouseTap;
                        } //fi
                    } //fi
                } //fi
            } //fi

            state = text.getTouchState();
            lastChange = painter.now();
        } //fi

        if (text.getActivationState() != enabledState) {
            enabledState = text.getActivationState();
            lastChange = painter.now();
        } //fi

        if (text.getSelectionEndRaw() != caretPosition) {
            caretPosition = text.getSelectionEndRaw();
            lastChange = painter.now();
        } //fi

        if ((text.getText() != null) && (text.getText().length() != textLength)) {
            textLength = text.getText().length();
            lastChange = painter.now();
        } //fi

        int currentState;
        int backgroundColor;
        int borderColor;
        int fillColor;

        // Requires a non-null touch state from the editor; the ordinal indexes both arrays below.
        currentState = state.ordinal();
        int resultWidth = text.getW();
        int resultHeight = text.getHeight();
        long drawTime = painter.now() - lastChange;

        // Focus wins over touch state: focused uses slot 3, an enabled field uses the touch
        // state's slot, and a disabled one uses the disabled-state sprite with value 4.
        if (focused) {
            stateBackgrounds[0x3].drawRegionWithFlags(painter, 0x0, 0x0, resultWidth, resultHeight, drawTime);
            borderColor = borderWidths[0x3];
        } else if (enabledState != ActivationState.DISABLED) {
            stateBackgrounds[currentState].drawRegionWithFlags(painter, 0x0, 0x0, resultWidth, resultHeight, drawTime);
            borderColor = borderWidths[currentState];
        } else {
            placeholderSprite.drawRegionWithFlags(painter, 0x0, 0x0, resultWidth, resultHeight, drawTime);
            borderColor = borderWidths[0x4];
        } //fi

        // One chosen value serves as colour for the text, and fillColor for the caret.
        backgroundColor = borderColor;
        fillColor = borderColor;

        CharSequence displayedText = getMaskedText();
        if (displayedText != null) {
            // The remaining width and height become the content box for text, placeholder and
            // caret.
            resultWidth -= (insets.getTop() + insets.getLeft());
            resultHeight -= (insets.getRight() + insets.getBottom());

            if (displayedText.length() > 0x0) {
                // With a selection, the wrapper is drawn so styleAt can mark selected characters
                // with hitRegion; otherwise the plain displayed text is drawn.
                layout.draw(painter, (text.hasSelection()) ? (charSequenceWrapper) : (displayedText), backgroundColor,
                        insets.getTop(), insets.getRight(), resultWidth, resultHeight,
                        text.getDirection(), alignment
                );
            } else {
                // Empty text shows the placeholder only when it exists and the field is not
                // disabled.
                CharSequence placeholderText = text.getPlaceholderText();
                if ((placeholderText != null) && (enabledState != ActivationState.DISABLED))
                    placeholderLayout.draw(painter, placeholderText, placeholderOffset,
                            insets.getTop(), insets.getRight(), resultWidth, resultHeight,
                            text.getDirection(), alignment
                    );
            } //fi

            // The caret shows while drawTime/500 is even: visible for 0–499, hidden for 500–999,
            // visible again from 1000. Because lastChange resets on each change, it appears right
            // after typing.
            if (focused && (drawTime / 0x1f4 & 0x1) == 0x0) {
                Mesh sprite;

                // With the global flag, the sprite follows the direction at caretPosition/2.
                // Masked or left-to-right text uses caretSpriteEnd and other text caretSpriteEdge;
                // past the end, the direction of the whole layout decides. Without the flag,
                // caretSprite is used.
                if (TextEditor.GlobalFlag.getEnabled()) {
                    int visualIndex = (caretPosition / 0x2);

                    if (visualIndex >= displayedText.length()) {
                        if (text.getPasswordMask() != 0x0 || text.getLayout().getDirection() == BidiDirection.L2R) {
                            sprite = caretSpriteEnd;
                        } else {
                            sprite = caretSpriteEdge;
                        } //fi
                    } else {
                        if (text.getPasswordMask() != 0x0 || text.getLayout().getDirectionAt(visualIndex) == BidiDirection.L2R) {
                            sprite = caretSpriteEnd;
                        } else {
                            sprite = caretSpriteEdge;
                        } //fi
                    } //fi
                } else {
                    sprite = caretSprite;
                } //fi

                // The caret box is centred on the bounds start by half the sprite height, raised
                // by 2 and one line plus 2 tall. For start 10, top inset 4 and sprite height 2, x
                // is 13. The colour push is paired with a pop.
                layout.getBounds(layoutResult, caretPosition, displayedText, resultWidth, resultHeight, text.getDirection(), alignment);
                painter.pushColor(fillColor);
                sprite.drawRegion(painter, layoutResult.start + insets.getTop() - sprite.getHeight() / 0x2, layoutResult.end + insets.getRight() - 0x2,
                        sprite.getHeight(), layout.length() + 0x2
                );
                painter.popColor();
            } //fi
        } //fi
    }

    @Override
    public void onRecordableAttached(Recordable painter) {
    }

    /**
     * Immutable bundle of look values read by the BasicInputUi constructor; concrete subclasses
     * supply the key type through ViewFactory.Keyed.
     */
    abstract static class StyleConfig implements ViewFactory.Keyed {

        public final Insets insets;
        public final Offset size;
        public final Disposable timer;
        public final Mesh normalSprite;
        public final Mesh rolloverSprite;
        public final Mesh pressedSprite;
        public final TextLayout alignment;
        public final int normalWidth;
        public final Mesh focusSprite;
        public final int focusWidth;
        public final Mesh disabledSprite;
        public final int disabledWidth;
        public final Mesh fillSprite;
        public final int fillWidth;
        public final Mesh placeholderSprite;
        public final int placeholderWidth;
        public final Mesh caretSprite;
        public final int borderWidth;
        public final int borderHeight;
        public final TextLayout labelAlignment;
        public final int labelPadding;

        public StyleConfig(Insets insets, Offset size, Disposable timer, Mesh normalSprite,
                           Mesh rolloverSprite, Mesh pressedSprite, TextLayout alignment, int normalWidth, Mesh focusSprite,
                           int focusWidth, Mesh disabledSprite, int disabledWidth, Mesh fillSprite, int fillWidth,
                           Mesh placeholderSprite, int placeholderWidth, Mesh caretSprite, int borderWidth,
                           int borderHeight, TextLayout labelAlignment, int labelPadding) {

            this.insets = insets;
            this.size = size;
            this.timer = timer;

            this.normalSprite = normalSprite;
            this.rolloverSprite = rolloverSprite;
            this.pressedSprite = pressedSprite;
            this.alignment = alignment;
            this.normalWidth = normalWidth;
            this.focusSprite = focusSprite;
            this.focusWidth = focusWidth;
            this.disabledSprite = disabledSprite;
            this.disabledWidth = disabledWidth;
            this.fillSprite = fillSprite;
            this.fillWidth = fillWidth;
            this.placeholderSprite = placeholderSprite;
            this.placeholderWidth = placeholderWidth;
            this.caretSprite = caretSprite;
            this.borderWidth = borderWidth;
            this.borderHeight = borderHeight;
            this.labelAlignment = labelAlignment;
            this.labelPadding = labelPadding;
        }

        /**
         * The static getters return fields unchanged.
         */
        public static Insets getInsets(StyleConfig styleConfig) {
            return styleConfig.insets;
        }

        public static Offset getSize(StyleConfig styleConfig) {
            return styleConfig.size;
        }

        public static Disposable getTimer(StyleConfig styleConfig) {
            return styleConfig.timer;
        }

        public static Mesh getNormalSprite(StyleConfig styleConfig) {
            return styleConfig.normalSprite;
        }

        public static Mesh getRolloverSprite(StyleConfig styleConfig) {
            return styleConfig.rolloverSprite;
        }

        public static Mesh getPressedSprite(StyleConfig styleConfig) {
            return styleConfig.pressedSprite;
        }

        public static TextLayout getAlignment(StyleConfig styleConfig) {
            return styleConfig.alignment;
        }

        public static int getNormalWidth(StyleConfig styleConfig) {
            return styleConfig.normalWidth;
        }

        public static Mesh getFocusSprite(StyleConfig styleConfig) {
            return styleConfig.focusSprite;
        }

        public static int getFocusWidth(StyleConfig styleConfig) {
            return styleConfig.focusWidth;
        }

        public static Mesh getDisabledSprite(StyleConfig styleConfig) {
            return styleConfig.disabledSprite;
        }

        public static int getDisabledWidth(StyleConfig styleConfig) {
            return styleConfig.disabledWidth;
        }

        public static Mesh getFillSprite(StyleConfig styleConfig) {
            return styleConfig.fillSprite;
        }

        public static int getFillWidth(StyleConfig styleConfig) {
            return styleConfig.fillWidth;
        }

        public static Mesh getPlaceholderSprite(StyleConfig styleConfig) {
            return styleConfig.placeholderSprite;
        }

        public static int getPlaceholderWidth(StyleConfig styleConfig) {
            return styleConfig.placeholderWidth;
        }

        public static Mesh getCaretSprite(StyleConfig styleConfig) {
            return styleConfig.caretSprite;
        }

        public static int getBorderWidth(StyleConfig styleConfig) {
            return styleConfig.borderWidth;
        }

        public static int getBorderHeight(StyleConfig styleConfig) {
            return styleConfig.borderHeight;
        }

        public static TextLayout getLabelAlignment(StyleConfig styleConfig) {
            return styleConfig.labelAlignment;
        }

        public static int getLabelPadding(StyleConfig styleConfig) {
            return styleConfig.labelPadding;
        }
    }

    /**
     * An inner class, so each handle keeps its enclosing renderer; every instance is built on the
     * shared ViewFactory instance.
     */
    public class ComponentView extends OptionMenuView implements Stack.Handle {

        public ComponentView() {
            super(ViewFactory.getInstance());
        }
    }
}
