package app.feature.capture;

import app.graphics.texture.Drawer;

/**
 * Both a clock and a drawer, so frames can be drawn and timed through one object.
 */
public interface Recordable extends Clock, Drawer{

	/** The recording surface's height; a recorder without a surface of its own has none (0). */
	default int getHeight(){
		return 0;
	}

	/** Sizes the recording surface; a recorder without a surface of its own ignores it. */
	default void setSize(int width, int height){
	}

	/** Line width for outlines; none of the recorders draws lines of a set width, so it is ignored. */
	default void setLineWidth(float width){
	}
}
