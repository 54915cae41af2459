package app.res;

import app.graphics.texture.Texture;
import app.ui.layout2.ImageElement;

/**
 * The two state icons of a summary row, cut from one icon strip: the active icon is its left half,
 * the inactive icon its right half.
 */
public final class Icons {
	public final Texture strip;

	public Icons(Texture strip) {
		this.strip = strip;
	}

	public ImageElement getActiveIcon() {
		return new ImageElement(strip, 0, 0, strip.getW() / 2, strip.getH());
	}

	public ImageElement getInactiveIcon() {
		return new ImageElement(strip, strip.getW() / 2, 0, strip.getW() / 2, strip.getH());
	}
}
