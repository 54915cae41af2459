/*
 * A key label whose text comes from KeyRenderer instead of a fixed string. When shifted is set,
 * the key is first remapped through KeyMap.KeyMapHolder.mapKey. The reported width is padded to a
 * minimum, so a 6-wide "A" reports 10. getSpan ignores height and returns that same width.
 */
package app.emoticon;

import font.bitmap.TextLayout;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.KeyMap;
import app.math.MathUtils;
import app.ui.layout2.TextLabel;

public final
class KeyLabel
	extends TextLabel
{
	public final boolean shifted;
	public final KeyCode key;
	
	public KeyLabel( TextLayout text, int color, boolean shifted, KeyCode key ) {
		super( text, color );
		
		this.shifted = shifted;
		this.key = key;
	}
	
	@Override
	public int getSpan( int height ) { return getWidth(); }
	@Override
	public int getWidth() {
		// single characters get a narrower minimum width than words
		final int i = super.getWidth();
		if ( getText().length() == 1 ) {
			return MathUtils.max( i, 10 );
		}
		return MathUtils.max( i, 18 );
	}
	
	@Override
	public CharSequence getText()
	{
		return shifted ? 
			KeyRenderer.labelText( KeyMap.KeyMapHolder.mapKey( key ) ) :
			KeyRenderer.labelText( key );
	}
}
