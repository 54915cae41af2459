package app.clan.ui;

import app.graphics.texture.Texture;
import app.image.Dimensions;
import app.mesh.Mesh;
import app.ui.layout2.ImageElement;

/**
 * The portrait placeholder a profile badge shows: the whole source image as one frame.
 */
public class SpriteSheet {
	public final Mesh portrait;

	public SpriteSheet(Texture source) {
		this.portrait = new ImageElement(source, 0, 0, ((Dimensions) source).getW(), ((Dimensions) source).getHeight2());
	}

	public Mesh getPortrait() {
		return portrait;
	}
}
