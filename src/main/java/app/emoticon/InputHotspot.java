/*
 * An ImageElement over one rectangle of a texture, tagged with an InputType. Its toString shows
 * the type's raw label in brackets rather than the localized one.
 */
package app.emoticon;

import app.emoticon.InputTypes.InputType;
import app.graphics.texture.Texture;
import app.ui.layout2.ImageElement;

public final
class InputHotspot
	extends ImageElement
{
	final public InputType type;
	
	public
	InputHotspot( Texture t, int x, int y, int w, int h, InputType k ) {
		super( t, x, y, w, h );
		
		type = k;
	}
	
	@Override
	public String toString() {
		return "[" + InputType.labelOf( type ) + "]";
	}
}
