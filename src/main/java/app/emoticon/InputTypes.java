/*
 * Defines mouse and touch input types, each keyed by a code string, plus a registry that slices
 * one texture into one hotspot mesh per type. buildLayouts must run before layoutOf or layoutFor,
 * because layouts stays null until then. Slots are indexed by ordinal, so the order of the enum
 * fixes each type's column in the texture.
 */
package app.emoticon;

import app.graphics.texture.Texture;
import app.locale.AppLocale;
import app.mesh.Mesh;
import app.phone.util.PhoneNumberFacade;
import app.refcount.ScopedCaches;

public final class InputTypes {
	public enum InputType {
		MOUSE  ( "mouse" ),
		MOUSE_ZOOM  ( "mouse-zoom" ),
		MOUSE_DRAG_1  ( "mouse-drag-1" ),
		MOUSE_PUSH_1  ( "mouse-push-1" ),
		MOUSE_PUSH_1X2  ( "mouse-push-1x2" ),
		MOUSE_PUSH_1X3  ( "mouse-push-1x3" ),
		MOUSE_DRAG_2  ( "mouse-drag-2" ),
		MOUSE_PUSH_2  ( "mouse-push-2" ),
		MOUSE_PUSH_2X2  ( "mouse-push-2x2" ),
		
		TOUCH ( "touch" ),
		TOUCH_ZOOM ( "touch-zoom" ),
		TOUCH_DRAG_1 ( "touch-drag-1" ),
		TOUCH_PUSH_1 ( "touch-push-1" ),
		TOUCH_PUSH_1X2 ( "touch-push-1x2" ),
		TOUCH_PUSH_1X3 ( "touch-push-1x3" ),
		TOUCH_DRAG_2 ( "touch-drag-2" ),
		TOUCH_PUSH_2 ( "touch-push-2" ),
		TOUCH_PUSH_2X2 ( "touch-push-2x2" )
		;

		// ---------------------------------
		public final static InputType[] allTypes;
		static {
			allTypes = values();
		}
		public static InputType[] getAll() { return allTypes; }
		
		// ---------------------------------
		public static InputType fromCode( final String text )
		{
			// The match is case-sensitive and exact. Unknown text returns null, and so does null
			// text, because equals(null) is false.
			for ( int i = 0, n = getAll().length; i < n; i++ ) {
				if ( getAll()[ i ].getCode().equals( text ) ) {
					return getAll()[ i ];
				}
			}
			
			return null;
		}
		
		// ---------------------------------

		final public String text;
		final public String label;
		public String getCode() { return text; }
		@Override
		public String toString() {
			return localizedLabel( AppLocale.getDefault() );
		}
		public String localizedLabel( AppLocale loc ) {
			return PhoneNumberFacade.formatFor( loc, label );
		}
		
		public static String labelOf( InputType t ) {
			return t.label;
		}
		
		InputType( String s ) {
			text = s;
			// The label is the same string as the code, so localizedLabel formats the raw code,
			// such as "mouse-zoom".
			label = s;
		}
	}
	
	public final static class LayoutRegistry
		implements ScopedCaches
	{
		public static Mesh[ ] layouts;
		
		public static Mesh layoutOf( InputType type ) {
			return layouts[ type.ordinal() ];
		}

		public static void buildLayouts( Texture gradientTexture )
		{
			final int n = InputType.getAll().length;
			// Each of the 18 types gets an equal column. For example, a 360-pixel-wide texture
			// gives w0 = 20, with slot i starting at x = 20*i. Leftover pixels past 18*w0 go
			// unused, and a texture narrower than 18 pixels gives zero-width hotspots.
			final int w0 = gradientTexture.getWidth() / n;
			final int h = gradientTexture.getHeight();
			
			layouts = new Mesh [ n ];
			
			for ( int i=0; i<n; ++i ) {
				final InputType type = InputType.getAll()[ i ];
				int w = w0;
				
				switch ( type ) {
					case MOUSE:
					case MOUSE_ZOOM:
					case TOUCH:
						// Only MOUSE, MOUSE_ZOOM and TOUCH lose a quarter of their width. With w0
						// = 20 they get w = 15, and since they keep the same start x, the right 5
						// pixels of their column are left out.
						w -= w0 / 4;
						break;
				}
				
				layouts[ i ] =
					new InputHotspot( gradientTexture, w0 * i, 0, w, h, type )
				;
			}
		}
	}
	
	final static public Mesh layoutFor( InputType t ) {
		return LayoutRegistry.layoutOf( t );
	}
}
