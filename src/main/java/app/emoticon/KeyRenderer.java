/*
 * Turns key codes into display text and builds key meshes. Each mesh stacks the shared nine-patch
 * background with a centered, margined text label, all wrapped in a ModifierKey. KeyboardState
 * holds static shared state: setTexture must run first to set the background layout and height.
 * The text style is created on the first buildKey call and reused after that.
 */
package app.emoticon;

import app.distribution.Platform;
import font.bitmap.PaintedTextLayout;
import font.bitmap.ScaledTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.hotkey.actions.KeyCode;
import app.mesh.Mesh;
import app.nav.AppContext;
import app.refcount.ScopedCaches;

final public class KeyRenderer {
	static public String labelText( KeyCode k ) {
		return keyLabel(k);
	}
	
	public static String keyLabel( final KeyCode code ) {
		switch ( code ) {
			case SPACE:
				// The space key gets a run of blanks instead of a name, so it shows as a wide
				// empty key.
				return "       ";
			case SHIFT_LEFT:
			case SHIFT_RIGHT:
				return "Shift";
			case CONTROL_LEFT:
			case CONTROL_RIGHT:
				return "Ctrl";
			case ALT_LEFT:
			case ALT_RIGHT:
				return "Alt";
			case SYM:
				// SYM reads "Win" only on the Windows desktop platform. Everywhere else the case
				// falls through to default and uses nameFor(false).
				final boolean isWindows =
						AppContext
								.getInstance()
								.getPlatform()
								== Platform.DESKTOP_WINDOWS
				          ;
				if ( isWindows ) {
					return "Win";
				}
			default:
				return code.nameFor( false );
		}
	}
	
	final public static class KeyboardState
	implements ScopedCaches
	{
		public static Mesh layout;
		public static int height;
		final public static int getHeight() {
			return height;
		}
		
		public static TextLayout style;
		final public static TextLayout getStyle() {
			return style;
		}
		final public static Mesh getLayout() {
			return layout;
		}
		
		public static TextLayout initLayout( final TextLayout layout ) {
			return style = layout;
		}
		
		final static public void setTexture( Texture t ) {
			final int
				  x1 = t.getWidth()
				, y1 = t.getHeight()
				;
			
			// The full texture height becomes the shared height that KeyboardArea reports.
			height = y1;
			
			// splitters
			final int
				  xm0 = x1 / 2
				, xm1 = xm0 + 1
				, ym0 = y1 / 2
				, ym1 = ym0 + 1
				;
			
			// 012
			// 3 4
			// 567
			
			layout =
				new KeyboardArea(
					  t
					, 0, xm0, xm1, x1
					, 0, ym0, ym1, y1
				)
			;
		}
	}
	
	static public Mesh buildKey( KeyCode key, boolean shiftPressed )
	{
		// The style is built once, lazily. Later calls find it non-null and reuse it, even if the
		// default text size has changed since.
		if ( KeyboardState.getStyle() == null ) {
			final ScaledTextLayout scaled =
				ScaledTextLayout.withTargetHeight(
					  ViewFactory.getInstance().getDefaultTextSize()
					, 9.0F
				);
			final TextStyle paint = TextStyle.createDefault();
			paint.enable();
			
			KeyboardState.initLayout(
				PaintedTextLayout.withPaint( scaled, paint )
			); // initLayout
		} // if style is null
		
		// -1 has every bit set, so it equals 0xffffffff as a color.
		final int outlineColor = -1;
		
		final KeyLabel label = new KeyLabel(
			  KeyboardState.getStyle(),
			  0xff000000,
			  shiftPressed,
			  key
		);
		// The key's sticky flag is simply the shiftPressed argument.
		return new ModifierKey(
			  new Mesh [ ] {
			    	KeyboardState.getLayout()
				  , FontFactory.createMargin(
					    FontFactory.centerTopLayout( label )
					  , 8, 8, 1, outlineColor
				  )
			  },
			key,
			shiftPressed
		);
	}
}
