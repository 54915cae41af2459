/*
 * Cuts one texture into four equal-width cells side by side, giving the images RatingBar stacks
 * per star: base, fill, the user's vote and hover.
 */
package app.rating.view;

import app.graphics.texture.Texture;
import app.image.Dimensions;
import app.mesh.Mesh;
import app.ui.layout2.ImageElement;

/**
 * Panels to draw the star rating in various states.
 *
 */
public class RatingPanels {	
	public Mesh first, second, half, third, fourth;
	
	/**
	 * Creates an instance.
	 * @param source source image to derive from
	 */
	public RatingPanels(Texture source) {
		super();

		// With an 80-wide texture each cell is 20 wide, starting at x 0, 20, 40 and 60.
		final int w = ((Dimensions)source).getW() / 4;
		final int h = ((Dimensions)source).getHeight2();
			
		this.first = new ImageElement(source, 0 * w, 0, w, h);
		this.second = new ImageElement(source, 1 * w, 0, w, h);
		// The half star is the left half of the fill cell; an odd width rounds down.
		this.half = new ImageElement(source, 1 * w, 0, w / 2, h);
		this.third = new ImageElement(source, 2 * w, 0, w, h);
		this.fourth = new ImageElement(source, 3 * w, 0, w, h);
	}

	public Mesh getFirst() {
		return first;
	}

	public Mesh getSecond() {
		return second;
	}

	public Mesh getHalf() {
		return half;
	}

	public Mesh getThird() {
		return third;
	}

	public Mesh getFourth() {
		return fourth;
	}
}
