/*
 * A nine-patch background whose height, and whose coordinate for any width, both come from the
 * shared KeyboardState height. KeyboardState.setTexture must have run first.
 */
package app.emoticon;

import app.emoticon.KeyRenderer.KeyboardState;
import app.graphics.texture.Texture;
import app.ui.layout2.NinePatchElement;

final public class KeyboardArea
extends NinePatchElement
{
	public KeyboardArea(
			  Texture t
			, int x0, int xm0, int xm1, int x1
			, int y0, int ym0, int ym1, int y1
		) {
		super( t, x0, xm0, xm1, x1, y0, ym0, ym1, y1 );
	}
	
	@Override
	public int getHeight() { return KeyboardState.getHeight(); }
	@Override
	public int getCoordinate( int width ) { return getHeight(); }
}
