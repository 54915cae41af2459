package app.advice.label;

import app.audio2.Audio2;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;
import app.mesh.Mesh;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import font.bitmap.TextLayout;

/**
 * Skin of the two-state (toggle) button: the text button's seven looks, each once unchecked and
 * once checked.
 */
public class ButtonSkin {

	public static final IdentityKey TYPE = new IdentityKey();

	/**
	 * The immutable style shared by toggle buttons, looked up through TYPE in the ViewFactory.
	 * It has the text button's layout, with fourteen font color, offset and drawable groups.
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
