package app.advice.label;

import app.audio2.Audio2;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;
import app.mesh.Mesh;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.menu2.ToggleButton;
import app.ui.state.ActivationState;
import app.view.core.control.Emitter;
import font.bitmap.Justification;
import font.bitmap.TextLayout;

/**
 * Skin of the toggle button (ToggleButton's Emitter): the text button's drawing with the toggle
 * painter's fourteen looks.
 */
public class ButtonSkin<T extends ToggleButton> implements Emitter<T> {

	public static final IdentityKey TYPE = new IdentityKey();

	public final Style style;
	public ToggleButton widget;
	public ToggleButton.ButtonState state;
	public boolean checked;
	public ActivationState highlightMode;
	public long animationStart;

	public ButtonSkin (final ViewFactory factory) {
		this((Style) factory.findCached(TYPE));
	}

	public ButtonSkin (final Style style) {
		this.style = style;
	}

	@Override
	public void update (final T widget) {
		this.widget = widget;
	}

	/**
	 * As the text button: the first look's width, or the icon and the text within the insets when
	 * wider, and at least the minimum size.
	 */
	@Override
	public int getMeasuredWidth () {
		final Mesh icon = this.widget.getIcon(false, ToggleButton.ButtonState.NORMAL);
		final CharSequence text = this.widget.getText();
		int content = -1;
		if (icon != null && text != null) {
			final int textWidth = this.style.font.measureWidth(text);
			content = isStacked() ? Math.max(icon.getWidth(), textWidth) : icon.getWidth() + this.style.spacing.getValue() + textWidth;
		} else if (icon != null) {
			content = icon.getWidth();
		} else if (text != null) {
			content = this.style.font.measureWidth(text);
		}
		final int width = Math.max(this.style.drawables[0].getWidth(), content < 0 ? 0 : this.style.insets.getLeft() + content + this.style.insets.getRight());
		return Math.max(this.style.minimumSize.getOffsetX(), width);
	}

	@Override
	public int measureWidth (final int height) {
		return getMeasuredWidth();
	}

	@Override
	public int getMeasuredHeight () {
		final Mesh icon = this.widget.getIcon(false, ToggleButton.ButtonState.NORMAL);
		final CharSequence text = this.widget.getText();
		int content = -1;
		if (icon != null && text != null) {
			final int textHeight = this.style.font.measure(text);
			content = isStacked() ? icon.getHeight() + this.style.spacing.getValue() + textHeight : Math.max(icon.getHeight(), textHeight);
		} else if (icon != null) {
			content = icon.getHeight();
		} else if (text != null) {
			content = this.style.font.measure(text);
		}
		final int height = Math.max(this.style.drawables[0].getHeight(), content < 0 ? 0 : this.style.insets.getTop() + content + this.style.insets.getBottom());
		return Math.max(this.style.minimumSize.getOffsetY(), height);
	}

	@Override
	public int measureHeight (final int width) {
		return getMeasuredHeight();
	}

	@Override
	public boolean isInRange (final int x, final int y) {
		return x >= 0 && y >= 0 && x < this.widget.getW() && y < this.widget.getHeight();
	}

	/**
	 * Draws the look of the current state, then the icon and the text as the text button does.
	 */
	@Override
	public void attach (final Recordable canvas) {
		// Any change of state, checked flag or activation state restarts the look's time.
		if (this.widget.getTouchState() != this.state || this.widget.isChecked() != this.checked || this.widget.getActivationState() != this.highlightMode) {
			this.state = this.widget.getTouchState();
			this.checked = this.widget.isChecked();
			this.highlightMode = this.widget.getActivationState();
			this.animationStart = canvas.timeMillis();
		}
		// As ButtonPainter: the three states unchecked, then checked, each plain then highlighted;
		// 12 and 13 are the disabled looks, unchecked and checked.
		final int look;
		if (this.highlightMode == ActivationState.DISABLED) {
			look = this.checked ? 13 : 12;
		} else {
			look = (this.state.ordinal() + (this.checked ? ToggleButton.ButtonState.getAllStates().length : 0)) * 2
					+ (this.highlightMode == ActivationState.ENABLED_HIGHLIGHTED ? 1 : 0);
		}
		final long time = canvas.timeMillis() - this.animationStart;
		final int width = this.widget.getW(), height = this.widget.getHeight();
		this.style.drawables[look].drawRegionWithFlags(canvas, 0, 0, width, height, time);

		final int x = this.style.offsets[look].getX() + this.style.insets.getLeft();
		final int y = this.style.offsets[look].getY() + this.style.insets.getTop();
		final int w = width - (this.style.insets.getLeft() + this.style.insets.getRight());
		final int h = height - (this.style.insets.getTop() + this.style.insets.getBottom());
		final int color = this.style.fontColors[look];
		final int gap = this.style.spacing.getValue();
		final Mesh icon = this.widget.getIcon(this.checked, this.state);
		final CharSequence text = this.widget.getText();
		if (icon != null && text != null) {
			final int iw = icon.getWidth(), ih = icon.getHeight();
			switch (this.style.alignment) {
				case TEXT_B:
					icon.drawWithFlags(canvas, x + (w - iw) / 2, y, time);
					this.style.font.draw(canvas, text, color, x, y + ih + gap, w, h - ih - gap, Justification.CENTRED, Justification.CENTRED);
					break;
				case TEXT_T:
					icon.drawWithFlags(canvas, x + (w - iw) / 2, y + h - ih, time);
					this.style.font.draw(canvas, text, color, x, y, w, h - ih - gap, Justification.CENTRED, Justification.CENTRED);
					break;
				case TEXT_L_VIEW_R:
				case TEXT_C_VIEW_R:
				case TEXT_R_VIEW_R:
					icon.drawWithFlags(canvas, x + w - iw, y + (h - ih) / 2, time);
					this.style.font.draw(canvas, text, color, x, y, w - iw - gap, h, justify(), Justification.CENTRED);
					break;
				default:
					icon.drawWithFlags(canvas, x, y + (h - ih) / 2, time);
					this.style.font.draw(canvas, text, color, x + iw + gap, y, w - iw - gap, h, justify(), Justification.CENTRED);
			}
		} else if (icon != null) {
			icon.drawWithFlags(canvas, x + (w - icon.getWidth()) / 2, y + (h - icon.getHeight()) / 2, time);
		} else if (text != null) {
			this.style.font.draw(canvas, text, color, x, y, w, h, justify(), Justification.CENTRED);
		}
	}

	/**
	 * The text's horizontal justification for the alignment: left, centre or right.
	 */
	public Justification justify () {
		switch (this.style.alignment) {
			case TEXT_L_VIEW_L:
			case TEXT_L_VIEW_R:
				return Justification.POPULAR;
			case TEXT_R_VIEW_L:
			case TEXT_R_VIEW_R:
				return Justification.POPULAR_OPPOSITE;
			default:
				return Justification.CENTRED;
		}
	}

	public boolean isStacked () {
		return this.style.alignment == TextPlacement.TEXT_B || this.style.alignment == TextPlacement.TEXT_T;
	}

	@Override
	public void onRecordableAttached (final Recordable canvas) {
	}

	@Override
	public void emit () {
		this.style.sound.play();
	}

	/**
	 * The immutable style shared by toggle buttons, looked up through TYPE in the ViewFactory.
	 * It has the text button's layout, with fourteen font color, offset and drawable groups in
	 * ButtonPainter's order.
	 */
	public static class Style implements ViewFactory.Keyed {

		public final Insets insets;
		public final Offset minimumSize;
		public final Margin spacing;
		public final Audio2 sound;
		public final TextLayout font;
		public final TextPlacement alignment;
		public final int[] fontColors;
		public final Point[] offsets;
		public final Mesh[] drawables;

		public Style (final Insets insets, final Offset minimumSize, final Margin spacing, final Audio2 sound, final TextLayout font, final TextPlacement alignment,
		              final int c0, final Point o0, final Mesh d0, final int c1, final Point o1, final Mesh d1, final int c2, final Point o2, final Mesh d2,
		              final int c3, final Point o3, final Mesh d3, final int c4, final Point o4, final Mesh d4, final int c5, final Point o5, final Mesh d5,
		              final int c6, final Point o6, final Mesh d6, final int c7, final Point o7, final Mesh d7, final int c8, final Point o8, final Mesh d8,
		              final int c9, final Point o9, final Mesh d9, final int c10, final Point o10, final Mesh d10, final int c11, final Point o11, final Mesh d11,
		              final int c12, final Point o12, final Mesh d12, final int c13, final Point o13, final Mesh d13) {
			this.insets = insets;
			this.minimumSize = minimumSize;
			this.spacing = spacing;
			this.sound = sound;
			this.font = font;
			this.alignment = alignment;
			this.fontColors = new int[] {c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13};
			this.offsets = new Point[] {o0, o1, o2, o3, o4, o5, o6, o7, o8, o9, o10, o11, o12, o13};
			this.drawables = new Mesh[] {d0, d1, d2, d3, d4, d5, d6, d7, d8, d9, d10, d11, d12, d13};
		}

		@Override
		public final IdentityKey getType () {
			return ButtonSkin.TYPE;
		}
	}
}
