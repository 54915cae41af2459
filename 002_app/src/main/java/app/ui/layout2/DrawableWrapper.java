package app.ui.layout2;

import app.emoticon.Smiley;

public interface DrawableWrapper extends Smiley {
	/**
	 * Shared base for wrappers, so each one is also a Smiley.
	 */
	static abstract class WrapperImpl extends Smiley.SmileyBase implements DrawableWrapper {
		
	}
}
