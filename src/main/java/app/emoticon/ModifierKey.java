/*
 * Stacks mesh layers as an OverlayGroup and records a key and a sticky flag. Its toString gives
 * the key label in brackets, followed by "&" when sticky.
 */
package app.emoticon;

import app.hotkey.actions.KeyCode;
import app.mesh.Mesh;
import app.ui.layout2.OverlayGroup;

public final
class ModifierKey
	extends OverlayGroup
{
	public final KeyCode key;
	public final boolean sticky;

	public ModifierKey( Mesh [ ] layers, KeyCode key, boolean sticky ) {
		super( layers );
		
		this.key = key;
		this.sticky = sticky;
	}

	@Override
	public String toString()
	{
		return "[" + KeyRenderer.labelText( key ) + ( sticky ? "&" : "" ) + "]";
	}
}
