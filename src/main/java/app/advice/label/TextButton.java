/*
 * Renders a menu button from a shared StyleConfig: a per-state background animation, an optional
 * drawable and bidi-reordered text, placed inside insets according to a TextPlacement.
 * StyleConfig.create cuts one texture strip into seven equal slices and parses a text colour and
 * an offset for each slice from settings. The factory caches that config under TYPE, and the
 * ViewFactory constructor fetches it from there. update must hand over the widget before any
 * measure, hit test or draw, since all of them read widget. Measuring always uses the NORMAL
 * drawable, while attach picks slice, colour and offset from the widget's current touch and
 * activation states, restarting the animation clock whenever either changes.
 */
package app.advice.label;

import app.audio2.Audio2;
import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;
import app.graphics.texture.Texture;
import app.i18n.bundle.bidi.BidiFormatter;
import app.i18n.bundle.bidi.BidiSequence;
import app.logging.Logs;
import app.mesh.Mesh;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.view.ViewModel;
import app.view.core.control.Token;
import font.bitmap.Justification;
import font.bitmap.TextLayout;

/**
 * The final style arrays are filled once in the constructor; the remaining public fields are
 * per-instance state that update, setAlignment and attach overwrite.
 */
public class TextButton<T extends Button> implements Token<T> {

	/**
	 * StyleConfig.getType returns this key and the ViewFactory constructor passes it to
	 * findCached, so both must keep using this same object.
	 */
	public static final IdentityKey TYPE = new IdentityKey();

	public final Insets insets;
	public final Offset minimumSize;
	public final Margin spacing;
	public final Audio2 soundPlayer;
	/**
	 * Seven ints passed to attach as the text colour: index 2s for touch ordinal s when not
	 * highlighted, 2s+1 when highlighted, and 6 when disabled. The sprites array is indexed the
	 * same way.
	 */
	public final int[] paddings;
	/**
	 * Seven per-state draw offsets, indexed like paddings; the chosen point shifts the drawable
	 * and the text box but not the background mesh.
	 */
	public final Point[] sprites;
	/**
	 * Texture slices 0, 2 and 4 in touch-ordinal order; attach draws entry s when not highlighted,
	 * and entry 0 also sets the floor of both measured sizes.
	 */
	public final Mesh[] normalAnimations;
	/**
	 * Texture slices 1, 3 and 5, drawn for touch ordinal s when the widget is ENABLED_HIGHLIGHTED.
	 */
	public final Mesh[] highlightAnimations;
	/**
	 * Texture slice 6, drawn whenever the widget is DISABLED, regardless of touch state.
	 */
	public final Mesh background;

	/**
	 * Created lazily on the first text change, sized from that text's length, then reused for
	 * every later reorder.
	 */
	public BidiFormatter textLayoutFactory;
	public Button widget;
	/**
	 * textMeasurer serves all measuring and the non-highlighted drawing; highlightPainter is used
	 * only for drawing in the highlighted state, so measured sizes never depend on it.
	 */
	public TextLayout textMeasurer, highlightPainter;
	public TextPlacement alignment;
	/**
	 * Compared by reference in attach, so a different CharSequence with equal content still
	 * triggers a reorder, while a text object changed in place keeps its old layout.
	 */
	public CharSequence lastText;
	/**
	 * Reordered form of lastText; stays null until the first non-null text arrives, which keeps
	 * attach on the drawable-only or background-only path.
	 */
	public BidiSequence textLayout;

	/**
	 * Last states seen by attach; both start null, so the first attach records them and starts the
	 * clock.
	 */
	public Button.State widgetState;
	public ActivationState highlightMode;

	/**
	 * Value of canvas.timeMillis() at the last change of either state; attach passes the time
	 * elapsed since then to every draw call.
	 */
	public long animationStart;

	/**
	 * The factory must already hold a StyleConfig under TYPE; any other object under that key
	 * fails the cast with ClassCastException.
	 */
	public TextButton (final ViewFactory factory) {
		this((StyleConfig) factory.findCached(TYPE));
	}

	@Override
	public void update (final T widget) {
		// Must run before measuring, hit testing or drawing, since those methods read widget
		// without a null check.
		this.widget = widget;
	}

	/**
	 * Overrides the style's alignment for this instance only, taking effect on the next measure or
	 * attach; a null value would throw NullPointerException at the switch statements.
	 */
	public void setAlignment (final TextPlacement alignment) {
		this.alignment = alignment;
	}

	/**
	 * Callback method to be invoked to measure the width of this view.
	 *
	 * @return The view's measured width.
	 */
	@Override
	public int getMeasuredWidth () {
		// The width never drops below the width of the first normal animation frame. That frame
		// acts as the base size of the button (a mesh answers its width under getHeight, as
		// ImageElement does, and the minimum size is Offset.of(width, height)).
		final int originalWidth = this.normalAnimations[0].getHeight();
		// Uses the NORMAL state drawable whatever the current touch state, so the measured size
		// does not change when the button is pressed.
		final Mesh drawable = this.widget.getStateDrawable(Button.State.NORMAL);
		final CharSequence text = this.widget.getText();
		int width = originalWidth;
		// With both a drawable and text, the placement decides whether their widths overlap
		// (stacked) or add up (side by side).
		if (drawable != null && text != null) {
			switch (this.alignment) {
				case TEXT_B:
				case TEXT_T: {
					final int drawableWidth = drawable.getWidth();
					final int textWidth = this.textMeasurer.measureWidth(text);
					// TEXT_B and TEXT_T stack drawable and text, so only the wider counts.
					// Example: insets 4 and 4, drawable 16, text 40 gives 48, raised to the base
					// width if that is larger.
					final int widgetWidth = (this.insets.getLeft() + (drawableWidth > textWidth ? drawableWidth : textWidth) + this.insets.getRight());
					width = widgetWidth > originalWidth ? widgetWidth : originalWidth;
					break;
				}
				case TEXT_R_VIEW_L:
				case TEXT_C_VIEW_L:
				case TEXT_L_VIEW_L:
				case TEXT_R_VIEW_R:
				case TEXT_C_VIEW_R:
				case TEXT_L_VIEW_R: {
					// Side-by-side placements add drawable, spacing and text in one row. Example:
					// insets 4 and 4, drawable 16, spacing 2, text 40 gives 66; with a base width
					// of 80 the result is 80.
					final int senderWidth = (this.insets.getLeft() + drawable.getWidth() + this.spacing.getValue() + this.textMeasurer.measureWidth(text) + this.insets.getRight());
					width = senderWidth > originalWidth ? senderWidth : originalWidth;
					break;
				}
				// An unknown placement is only logged; width stays at the base frame size, and the
				// minimum below still applies.
				default: {
					Logs.error("Alignment not implemented: " + this.alignment);
				}
			}
		} else if (drawable != null) {
			final int widgetWidth = (this.insets.getLeft() + drawable.getWidth() + this.insets.getRight());
			width = widgetWidth > originalWidth ? widgetWidth : originalWidth;
		} else if (text != null) {
			final int widgetWidth = (this.insets.getLeft() + this.textMeasurer.measureWidth(text) + this.insets.getRight());
			width = widgetWidth > originalWidth ? widgetWidth : originalWidth;
		}
		// The configured minimum decides last: with 80 from the example above and a minimum x of
		// 100, 100 is returned. With neither drawable nor text the base frame size is the starting
		// value.
		return this.minimumSize.getOffsetX() > width ? this.minimumSize.getOffsetX() : width;
	}

	@Override
	public int measureWidth (final int height) {
		// The given height is ignored, as the width does not depend on it.
		return getMeasuredWidth();
	}

	/**
	 * Callback method to be invoked to measure the height of this view.
	 *
	 * @return The view's measured height.
	 */
	@Override
	public int getMeasuredHeight () {
		// The height floor also comes from the first normal frame, mirroring getMeasuredWidth.
		final int originalHeight = this.normalAnimations[0].getWidth();
		final Mesh drawable = this.widget.getStateDrawable(Button.State.NORMAL);
		final CharSequence text = this.widget.getText();
		int height = originalHeight;
		if (drawable != null && text != null) {
			switch (this.alignment) {
				case TEXT_B:
				case TEXT_T: {
					// Stacked placements add drawable, spacing and text heights in one column, the
					// counterpart of the side-by-side width sum.
					final int senderHeight = (this.insets.getTop() + drawable.getHeight() + this.spacing.getValue() + this.textMeasurer.measure(text) + this.insets.getBottom());
					height = senderHeight > originalHeight ? senderHeight : originalHeight;
					break;
				}
				case TEXT_R_VIEW_L:
				case TEXT_C_VIEW_L:
				case TEXT_L_VIEW_L:
				case TEXT_R_VIEW_R:
				case TEXT_C_VIEW_R:
				case TEXT_L_VIEW_R: {
					final int drawableHeight = drawable.getHeight();
					final int textHeight = this.textMeasurer.measure(text);
					// Side-by-side placements only need room for the taller of drawable and text.
					// Example: top 3, bottom 3, drawable 16, text 12 gives 22.
					final int widgetHeight = (this.insets.getTop() + (drawableHeight > textHeight ? drawableHeight : textHeight) + this.insets.getBottom());
					height = widgetHeight > originalHeight ? widgetHeight : originalHeight;
					break;
				}
				default: {
					Logs.error("Alignment not implemented: " + this.alignment);
				}
			}
		} else if (drawable != null) {
			final int widgetHeight = (this.insets.getTop() + drawable.getHeight() + this.insets.getBottom());
			height = widgetHeight > originalHeight ? widgetHeight : originalHeight;
		} else if (text != null) {
			final int widgetHeight = (this.insets.getTop() + this.textMeasurer.measure(text) + this.insets.getBottom());
			height = widgetHeight > originalHeight ? widgetHeight : originalHeight;
		}
		// The minimum size's y value bounds the result from below, just as its x value does for
		// the width.
		return this.minimumSize.getOffsetY() > height ? this.minimumSize.getOffsetY() : height;
	}

	@Override
	public int measureHeight (final int width) {
		// The given width is ignored, as the height does not depend on it.
		return getMeasuredHeight();
	}

	@Override
	public boolean isInRange (final int x, final int y) {
		// Coordinates are relative to the widget's top-left corner; the right and bottom edges are
		// excluded, so x equal to getW() is outside.
		return x >= 0 && y >= 0 && x < this.widget.getW() && y < this.widget.getHeight();
	}

	/**
	 * Draws the background, the drawable and the text of the widget.
	 */
	@Override
	public void attach (final Recordable canvas) {
		// A touch-state change restarts the animation so the new state's mesh starts at elapsed
		// time zero; because widgetState starts null, the first call always takes this branch.
		if (this.widget.getTouchState() != this.widgetState) {
			this.widgetState = this.widget.getTouchState();
			this.animationStart = canvas.timeMillis();
		}
		// Activation changes restart the clock as well; if both states change in one call, the
		// clock is read again here, giving the same or a later start.
		if (this.widget.getState() != this.highlightMode) {
			this.highlightMode = this.widget.getState();
			this.animationStart = canvas.timeMillis();
		}
		// The ordinal indexes three-element mesh arrays, so while the widget is not disabled only
		// ordinals 0 to 2 work; a larger one throws ArrayIndexOutOfBoundsException.
		final int state = this.widgetState.ordinal();
		final int spriteWidth = this.widget.getW(), spriteHeight = this.widget.getHeight();
		// Elapsed milliseconds since the last state change, passed as the time argument of every
		// mesh draw below.
		final long time = canvas.timeMillis() - this.animationStart;
		final TextLayout textMeasurer;
		final int textColor, spriteOffsetWidth, spriteOffsetHeight;

		// Draw the background animations for this sprite.
		if (this.highlightMode != ActivationState.DISABLED) {

			// Highlighted reads odd indices: touch ordinal 1 uses highlightAnimations[1] (slice
			// 3), paddings[3] and sprites[3], while the plain branch uses slice 2, paddings[2] and
			// sprites[2].
			if (this.highlightMode == ActivationState.ENABLED_HIGHLIGHTED) {
				this.highlightAnimations[state].drawRegionWithFlags(canvas, 0, 0, spriteWidth, spriteHeight, time);
				textMeasurer = this.highlightPainter;
				textColor = this.paddings[state * 2 + 1];
				spriteOffsetWidth = this.sprites[state * 2 + 1].getX();
				spriteOffsetHeight = this.sprites[state * 2 + 1].getY();
			} else {
				this.normalAnimations[state].drawRegionWithFlags(canvas, 0, 0, spriteWidth, spriteHeight, time);
				textMeasurer = this.textMeasurer;
				textColor = this.paddings[state * 2];
				spriteOffsetWidth = this.sprites[state * 2].getX();
				spriteOffsetHeight = this.sprites[state * 2].getY();
			}
		} else {
			// Disabled ignores the touch state and always uses index 6 for mesh slice, colour and
			// offset.
			this.background.drawRegionWithFlags(canvas, 0, 0, spriteWidth, spriteHeight, time);
			textMeasurer = this.textMeasurer;
			textColor = this.paddings[6];
			spriteOffsetWidth = this.sprites[6].getX();
			spriteOffsetHeight = this.sprites[6].getY();
		}

		// Enabled buttons draw the drawable registered for the current touch state; disabled ones
		// use getDrawable instead.
		final Mesh drawable;
		if (this.highlightMode != ActivationState.DISABLED) {
			drawable = this.widget.getStateDrawable(this.widgetState);
		} else {
			drawable = this.widget.getDrawable();
		}
		final CharSequence text = this.widget.getText();
		// Reorders only when the text reference changes, so the bidi work is not repeated every
		// frame.
		if (text != this.lastText) {
			this.lastText = text;
			// Sized once from the first text; later texts, longer or not, reuse the same
			// formatter.
			if (this.textLayoutFactory == null) {
				this.textLayoutFactory = BidiFormatter.create(text.length());
			}
			this.textLayout = this.textLayoutFactory.reorder(text);
		}
		// Content box inside the insets; when the widget is smaller than its insets these values
		// go negative and are passed to the draw calls as they are.
		final int spriteDrawableWidth = spriteWidth - (this.insets.getLeft() + this.insets.getRight());
		final int spriteDrawableHeight = spriteHeight - (this.insets.getTop() + this.insets.getBottom());

		// Draw the text string and drawable for this sprite.
		if (drawable != null && this.textLayout != null) {
			// The L, C or R after TEXT_ selects the text's horizontal justification (POPULAR,
			// CENTRED, POPULAR_OPPOSITE), VIEW_L or VIEW_R puts the drawable on that side, and
			// vertical text justification is always CENTRED.
			switch (this.alignment) {
				case TEXT_L_VIEW_L: {
					// Drawable sits at the left inset, centred vertically. Example: height 40 with
					// insets 4 and 4 leaves 32, so a 16-high drawable gets y = offset + 4 + 8.
					drawable.drawWithFlags(canvas, spriteOffsetWidth + this.insets.getLeft(), spriteOffsetHeight + this.insets.getTop() + (spriteDrawableHeight - drawable.getHeight()) / 2, time);
					// The text box starts after drawable plus spacing and takes the remaining
					// width, so justification applies only within that box.
					textMeasurer.draw(canvas, this.textLayout, textColor, spriteOffsetWidth + this.insets.getLeft() + drawable.getWidth() + this.spacing.getValue(),
							spriteOffsetHeight + this.insets.getTop(), spriteDrawableWidth - drawable.getWidth() - this.spacing.getValue(), spriteDrawableHeight, Justification.POPULAR, Justification.CENTRED);
					break;
				}
				case TEXT_C_VIEW_L: {
					drawable.drawWithFlags(canvas, spriteOffsetWidth + this.insets.getLeft(), spriteOffsetHeight + this.insets.getTop() + (spriteDrawableHeight - drawable.getHeight()) / 2, time);
					textMeasurer.draw(canvas, this.textLayout, textColor, spriteOffsetWidth + this.insets.getLeft() + drawable.getWidth() + this.spacing.getValue(),
							spriteOffsetHeight + this.insets.getTop(), spriteDrawableWidth - drawable.getWidth() - this.spacing.getValue(), spriteDrawableHeight, Justification.CENTRED, Justification.CENTRED);
					break;
				}
				case TEXT_R_VIEW_L: {
					drawable.drawWithFlags(canvas, spriteOffsetWidth + this.insets.getLeft(), spriteOffsetHeight + this.insets.getTop() + (spriteDrawableHeight - drawable.getHeight()) / 2, time);
					textMeasurer.draw(canvas, this.textLayout, textColor, spriteOffsetWidth + this.insets.getLeft() + drawable.getWidth() + this.spacing.getValue(),
							spriteOffsetHeight + this.insets.getTop(), spriteDrawableWidth - drawable.getWidth() - this.spacing.getValue(), spriteDrawableHeight, Justification.POPULAR_OPPOSITE,
							Justification.CENTRED);
					break;
				}
				case TEXT_L_VIEW_R: {
					// Drawable is right-aligned at left inset + content width - drawable width.
					// Example: content 100, drawable 16, left inset 4 gives x = offset + 88.
					drawable.drawWithFlags(canvas, spriteOffsetWidth + this.insets.getLeft() + spriteDrawableWidth - drawable.getWidth(), spriteOffsetHeight + this.insets.getTop() + (spriteDrawableHeight
							- drawable.getHeight()) / 2, time);
					// The text box starts at the left inset and is shortened by drawable width and
					// spacing, so it ends where the gap before the drawable begins.
					textMeasurer.draw(canvas, this.textLayout, textColor, spriteOffsetWidth + this.insets.getLeft(), spriteOffsetHeight + this.insets.getTop(), spriteDrawableWidth - drawable.getWidth()
							- this.spacing.getValue(), spriteDrawableHeight, Justification.POPULAR, Justification.CENTRED);
					break;
				}
				case TEXT_C_VIEW_R: {
					drawable.drawWithFlags(canvas, spriteOffsetWidth + this.insets.getLeft() + spriteDrawableWidth - drawable.getWidth(), spriteOffsetHeight + this.insets.getTop() + (spriteDrawableHeight
							- drawable.getHeight()) / 2, time);
					textMeasurer.draw(canvas, this.textLayout, textColor, spriteOffsetWidth + this.insets.getLeft(), spriteOffsetHeight + this.insets.getTop(), spriteDrawableWidth - drawable.getWidth()
							- this.spacing.getValue(), spriteDrawableHeight, Justification.CENTRED, Justification.CENTRED);
					break;
				}
				case TEXT_R_VIEW_R: {
					drawable.drawWithFlags(canvas, spriteOffsetWidth + this.insets.getLeft() + spriteDrawableWidth - drawable.getWidth(), spriteOffsetHeight + this.insets.getTop() + (spriteDrawableHeight
							- drawable.getHeight()) / 2, time);
					textMeasurer.draw(canvas, this.textLayout, textColor, spriteOffsetWidth + this.insets.getLeft(), spriteOffsetHeight + this.insets.getTop(), spriteDrawableWidth - drawable.getWidth()
							- this.spacing.getValue(), spriteDrawableHeight, Justification.POPULAR_OPPOSITE, Justification.CENTRED);
					break;
				}
				case TEXT_B: {
					// TEXT_B centres the drawable at the top of the content box and puts the text
					// in the area below it, after the spacing.
					drawable.drawWithFlags(canvas, spriteOffsetWidth + this.insets.getLeft() + (spriteDrawableWidth - drawable.getWidth()) / 2, spriteOffsetHeight + this.insets.getTop(), time);
					textMeasurer.draw(canvas, this.textLayout, textColor, spriteOffsetWidth + this.insets.getLeft(),
							spriteOffsetHeight + this.insets.getTop() + drawable.getHeight() + this.spacing.getValue(), spriteDrawableWidth, spriteDrawableHeight - drawable.getHeight()
							- this.spacing.getValue(), Justification.CENTRED, Justification.CENTRED);
					break;
				}
				case TEXT_T: {
					// TEXT_T reverses this: the drawable sits at the bottom of the content box and
					// the text fills the area above it, shortened by drawable height and spacing.
					drawable.drawWithFlags(canvas, spriteOffsetWidth + this.insets.getLeft() + (spriteDrawableWidth - drawable.getWidth()) / 2, spriteOffsetHeight + this.insets.getTop() + spriteDrawableHeight
							- drawable.getHeight(), time);
					textMeasurer.draw(canvas, this.textLayout, textColor, spriteOffsetWidth + this.insets.getLeft(), spriteOffsetHeight + this.insets.getTop(), spriteDrawableWidth, spriteDrawableHeight
							- drawable.getHeight() - this.spacing.getValue(), Justification.CENTRED, Justification.CENTRED);
					break;
				}
				default: {
					// Only logged; the background is already drawn, but neither drawable nor text
					// appears.
					Logs.error("Alignment not implemented: " + this.alignment);
				}
			}
		} else if (drawable != null) {
			// A drawable alone is centred on both axes and the placement is ignored. Example:
			// content 100 by 32 and a 16 by 16 drawable give inner offsets 42 and 8.
			drawable.drawWithFlags(canvas, spriteOffsetWidth + this.insets.getLeft() + (spriteDrawableWidth - drawable.getWidth()) / 2, spriteOffsetHeight + this.insets.getTop() + (spriteDrawableHeight
					- drawable.getHeight()) / 2, time);
		} else if (this.textLayout != null) {
			// Text alone fills the whole content box and only the horizontal letter of the
			// placement counts; TEXT_B and TEXT_T centre it.
			switch (this.alignment) {
				case TEXT_R_VIEW_L:
				case TEXT_R_VIEW_R: {
					textMeasurer.draw(canvas, this.textLayout, textColor, spriteOffsetWidth + this.insets.getLeft(), spriteOffsetHeight + this.insets.getTop(), spriteDrawableWidth, spriteDrawableHeight,
							Justification.POPULAR_OPPOSITE, Justification.CENTRED);
					break;
				}
				case TEXT_C_VIEW_L:
				case TEXT_C_VIEW_R:
				case TEXT_B:
				case TEXT_T: {
					textMeasurer.draw(canvas, this.textLayout, textColor, spriteOffsetWidth + this.insets.getLeft(), spriteOffsetHeight + this.insets.getTop(), spriteDrawableWidth, spriteDrawableHeight,
							Justification.CENTRED, Justification.CENTRED);
					break;
				}
				case TEXT_L_VIEW_L:
				case TEXT_L_VIEW_R: {
					textMeasurer.draw(canvas, this.textLayout, textColor, spriteOffsetWidth + this.insets.getLeft(), spriteOffsetHeight + this.insets.getTop(), spriteDrawableWidth, spriteDrawableHeight,
							Justification.POPULAR, Justification.CENTRED);
					break;
				}
				default: {
					Logs.error("Alignment not implemented: " + this.alignment);
				}
			}

		}
	}

	@Override
	public void onRecordableAttached (final Recordable canvas) {
	}

	@Override
	public void fire () {
		// Plays the style's sound each time the button fires.
		this.soundPlayer.play();
	}

	@Override
	public int getSize () {
		// When the global ViewModel is a ViewFactory its max count is used; any other value,
		// including null, yields the fixed 1000.
		final ViewModel ship = ViewModel.Holder.getInstance();
		if (ship instanceof ViewFactory) {
			return ((ViewFactory) ship).getMaxCount();
		}
		return 1000;
	}

	/**
	 * Copies the style into index-addressed arrays so attach can select by state ordinal; entry i
	 * of paddings and sprites belongs to texture slice i. The getters are read by position, not by
	 * name: getDisabledAnimation returns the value parsed from font_color_nf, so it lands at index
	 * 1.
	 */
	public TextButton (final StyleConfig style) {

		this.insets = (StyleConfig.getFrameFonts(style));
		this.minimumSize = (StyleConfig.getPaddingFonts(style));
		this.spacing = (StyleConfig.getFontColorFocused(style));
		this.soundPlayer = (StyleConfig.getFontStyleRaised(style));
		this.textMeasurer = (StyleConfig.getFontStyle(style));
		this.highlightPainter = (StyleConfig.getFontStyleFocused(style));
		this.alignment = (StyleConfig.getAlignment(style));
		this.paddings = new int[7];
		this.paddings[0] = StyleConfig.getFontColorNormal(style);
		this.paddings[1] = StyleConfig.getDisabledAnimation(style);
		this.paddings[2] = StyleConfig.getDisabledSpriteAnimation(style);
		this.paddings[3] = StyleConfig.getGapping(style);
		this.paddings[4] = StyleConfig.getRaisedOffset(style);
		this.paddings[5] = StyleConfig.getPressedOffset(style);
		this.paddings[6] = StyleConfig.getDisabledOffset(style);
		this.sprites = new Point[7];
		this.sprites[0] = StyleConfig.getNormalSprite(style);
		this.sprites[1] = StyleConfig.getFocusedSprite(style);
		this.sprites[2] = StyleConfig.getRaisedSprite(style);
		this.sprites[3] = StyleConfig.getPressedSprite(style);
		this.sprites[4] = StyleConfig.getPressedFocusSprite(style);
		this.sprites[5] = StyleConfig.getDisabledSprite(style);
		this.sprites[6] = StyleConfig.getDrawableOffset(style);
		// Slices 0, 2 and 4, one per touch ordinal, drawn when not highlighted.
		this.normalAnimations = new Mesh[3];
		this.normalAnimations[0] = StyleConfig.getNormalAnimation(style);
		this.normalAnimations[1] = StyleConfig.getHighlightAnimation(style);
		this.normalAnimations[2] = StyleConfig.getRaisedAnimation(style);
		// Slices 1, 3 and 5, the highlighted partners of the plain frames at the same ordinal.
		this.highlightAnimations = new Mesh[3];
		this.highlightAnimations[0] = StyleConfig.getNormalFocusAnimation(style);
		this.highlightAnimations[1] = StyleConfig.getHighlightFocusAnimation(style);
		this.highlightAnimations[2] = StyleConfig.getRaisedFocusAnimation(style);
		this.background = StyleConfig.getTextLayer(style);
	}

	/**
	 * Immutable bundle of parsed style values, built by create and shared through the factory
	 * cache by buttons made with the ViewFactory constructor.
	 */
	public static class StyleConfig implements ViewFactory.Keyed {

		public final Insets frameFonts;
		public final Offset paddingFonts;
		public final Margin fontColorFocused;
		public final Audio2 fontStyleRaised;
		public final TextLayout fontStyle;
		public final TextLayout fontStyleFocused;
		public final TextPlacement alignment;
		public final int fontColorNormal;
		public final Point normalSprite;
		public final Mesh normalAnimation;
		public final int disabledAnimation;
		public final Point focusedSprite;
		public final Mesh normalFocusAnimation;
		public final int disabledSpriteAnimation;
		public final Point raisedSprite;
		public final Mesh highlightAnimation;
		public final int gapping;
		public final Point pressedSprite;
		public final Mesh highlightFocusAnimation;
		public final int raisedOffset;
		public final Point pressedFocusSprite;
		public final Mesh raisedAnimation;
		public final int pressedOffset;
		public final Point disabledSprite;
		public final Mesh raisedFocusAnimation;
		public final int disabledOffset;
		public final Point drawableOffset;
		public final Mesh textLayer;

		/**
		 * Parameters are positional and match create's argument order exactly; swapping two
		 * same-typed arguments, such as two of the seven ints, still compiles but mixes up states.
		 */
		public StyleConfig (final Insets frameFonts, final Offset paddingFonts, final Margin fontColorFocused, final Audio2 fontStyleRaised, final TextLayout fontStyle, final TextLayout fontStyleFocused,
		             final TextPlacement alignment, final int fontColorNormal, final Point normalSprite, final Mesh normalAnimation, final int disabledAnimation, final Point focusedSprite,
		             final Mesh normalFocusAnimation, final int disabledSpriteAnimation, final Point raisedSprite, final Mesh highlightAnimation, final int gapping, final Point pressedSprite,
		             final Mesh highlightFocusAnimation, final int raisedOffset, final Point pressedFocusSprite, final Mesh raisedAnimation, final int pressedOffset, final Point disabledSprite,
		             final Mesh raisedFocusAnimation, final int disabledOffset, final Point drawableOffset, final Mesh textLayer) {
			this.frameFonts = frameFonts;
			this.paddingFonts = paddingFonts;
			this.fontColorFocused = fontColorFocused;
			this.fontStyleRaised = fontStyleRaised;
			this.fontStyle = fontStyle;
			this.fontStyleFocused = fontStyleFocused;
			this.alignment = alignment;
			this.fontColorNormal = fontColorNormal;
			this.normalSprite = normalSprite;
			this.normalAnimation = normalAnimation;
			this.disabledAnimation = disabledAnimation;
			this.focusedSprite = focusedSprite;
			this.normalFocusAnimation = normalFocusAnimation;
			this.disabledSpriteAnimation = disabledSpriteAnimation;
			this.raisedSprite = raisedSprite;
			this.highlightAnimation = highlightAnimation;
			this.gapping = gapping;
			this.pressedSprite = pressedSprite;
			this.highlightFocusAnimation = highlightFocusAnimation;
			this.raisedOffset = raisedOffset;
			this.pressedFocusSprite = pressedFocusSprite;
			this.raisedAnimation = raisedAnimation;
			this.pressedOffset = pressedOffset;
			this.disabledSprite = disabledSprite;
			this.raisedFocusAnimation = raisedFocusAnimation;
			this.disabledOffset = disabledOffset;
			this.drawableOffset = drawableOffset;
			this.textLayer = textLayer;
		}

		public static int getDisabledAnimation (final StyleConfig style) {
			return style.disabledAnimation;
		}

		public static int getDisabledSpriteAnimation (final StyleConfig style) {
			return style.disabledSpriteAnimation;
		}

		public static Insets getFrameFonts (final StyleConfig style) {
			return style.frameFonts;
		}

		public static Offset getPaddingFonts (final StyleConfig style) {
			return style.paddingFonts;
		}

		public static int getGapping (final StyleConfig style) {
			return style.gapping;
		}

		public static int getRaisedOffset (final StyleConfig style) {
			return style.raisedOffset;
		}

		public static int getPressedOffset (final StyleConfig style) {
			return style.pressedOffset;
		}

		public static int getDisabledOffset (final StyleConfig style) {
			return style.disabledOffset;
		}

		public static Point getNormalSprite (final StyleConfig style) {
			return style.normalSprite;
		}

		public static Point getFocusedSprite (final StyleConfig style) {
			return style.focusedSprite;
		}

		public static Point getRaisedSprite (final StyleConfig style) {
			return style.raisedSprite;
		}

		public static Point getPressedSprite (final StyleConfig style) {
			return style.pressedSprite;
		}

		public static Point getPressedFocusSprite (final StyleConfig style) {
			return style.pressedFocusSprite;
		}

		public static Point getDisabledSprite (final StyleConfig style) {
			return style.disabledSprite;
		}

		public static Margin getFontColorFocused (final StyleConfig style) {
			return style.fontColorFocused;
		}

		public static Point getDrawableOffset (final StyleConfig style) {
			return style.drawableOffset;
		}

		public static Mesh getNormalAnimation (final StyleConfig style) {
			return style.normalAnimation;
		}

		public static Mesh getHighlightAnimation (final StyleConfig style) {
			return style.highlightAnimation;
		}

		public static Mesh getRaisedAnimation (final StyleConfig style) {
			return style.raisedAnimation;
		}

		public static Mesh getNormalFocusAnimation (final StyleConfig style) {
			return style.normalFocusAnimation;
		}

		public static Mesh getHighlightFocusAnimation (final StyleConfig style) {
			return style.highlightFocusAnimation;
		}

		public static Mesh getRaisedFocusAnimation (final StyleConfig style) {
			return style.raisedFocusAnimation;
		}

		public static Mesh getTextLayer (final StyleConfig style) {
			return style.textLayer;
		}

		public static Audio2 getFontStyleRaised (final StyleConfig style) {
			return style.fontStyleRaised;
		}

		public static TextLayout getFontStyle (final StyleConfig style) {
			return style.fontStyle;
		}

		public static TextLayout getFontStyleFocused (final StyleConfig style) {
			return style.fontStyleFocused;
		}

		public static TextPlacement getAlignment (final StyleConfig style) {
			return style.alignment;
		}

		public static int getFontColorNormal (final StyleConfig style) {
			return style.fontColorNormal;
		}

		/**
		 * Lets the factory cache this config under TextButton.TYPE, the key the ViewFactory
		 * constructor looks up.
		 */
		@Override
		public final IdentityKey getType () {
			return TextButton.TYPE;
		}

		/**
		 * Creates the style of {@link TextButton} objects from the given settings.
		 *
		 * @return The style object.
		 */
		public static StyleConfig create (final ViewFactory factory, final Settings2 settings, final Texture lookup) {
			// The texture is treated as a horizontal strip of seven equal slices; integer division
			// drops leftover columns, so a 703-pixel strip gives slices of 100 and its last 3
			// columns are never used.
			final int width = lookup.getW() / 7;
			final int height = lookup.getHeight();
			// Slice k starts at x = k * width and is paired with the colour and offset keys of the
			// same suffix, in the order n, nf, r, rf, p, pf, d. All slices come from the same
			// "view" setting, and getEndMargin supplies the sound.
			return new StyleConfig(factory.parseScaleType(settings.getString("padding")), factory.parseDimension(settings.getString("minimum")), factory.parseBorder(settings.getString("gapping")),
					factory.getEndMargin(), factory.parseTextAppearance(settings.getString("font"), settings.getString("font_style")),
					factory.parseTextAppearance(settings.getString("font"), settings.getString("font_style_f")), factory.parseAlign(settings.getString("align")),
					factory.parseIntOrDefault(settings.getString("font_color_n")), factory.parseGravity(settings.getString("offset_n")),
					factory.loadDrawable(lookup, settings.getString("view"), 0 * width, 0, width, height), factory.parseIntOrDefault(settings.getString("font_color_nf")),
					factory.parseGravity(settings.getString("offset_nf")), factory.loadDrawable(lookup, settings.getString("view"), 1 * width, 0, width, height),
					factory.parseIntOrDefault(settings.getString("font_color_r")), factory.parseGravity(settings.getString("offset_r")),
					factory.loadDrawable(lookup, settings.getString("view"), 2 * width, 0, width, height), factory.parseIntOrDefault(settings.getString("font_color_rf")),
					factory.parseGravity(settings.getString("offset_rf")), factory.loadDrawable(lookup, settings.getString("view"), 3 * width, 0, width, height),
					factory.parseIntOrDefault(settings.getString("font_color_p")), factory.parseGravity(settings.getString("offset_p")),
					factory.loadDrawable(lookup, settings.getString("view"), 4 * width, 0, width, height), factory.parseIntOrDefault(settings.getString("font_color_pf")),
					factory.parseGravity(settings.getString("offset_pf")), factory.loadDrawable(lookup, settings.getString("view"), 5 * width, 0, width, height),
					factory.parseIntOrDefault(settings.getString("font_color_d")), factory.parseGravity(settings.getString("offset_d")),
					factory.loadDrawable(lookup, settings.getString("view"), 6 * width, 0, width, height));
		}
	}
}
