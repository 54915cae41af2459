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

	/** Scales what follows by the width, as ProgressBarDrawable draws its region 8 times its size at 0.125; restore steps back from it. */
	default void setLineWidth(float width){
		scale(width);
	}
}
