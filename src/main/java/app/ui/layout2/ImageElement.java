/*
 * Draws a rectangular region of a texture, given by offsetX, offsetY, width and height, into any
 * destination rectangle. retain and release pass through to the texture, and attachCount counts
 * the attachments so that setImage can move that many retains from the old texture to the new one.
 */
package app.ui.layout2;

import app.mesh.Mesh;
import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.mesh.ExtendedMesh;

public class ImageElement extends Mesh.MeshAdapter implements ExtendedMesh {

	public Texture image;
	public int offsetX;
	public int offsetY;
	public int width;
	public int height;
	
	public int attachCount = 0;
	
	@Override
	public void release() {
		attachCount--;
		if (image != null) {
			image.release();
		}
	}
	
	@Override
	public void retain() {
		attachCount++;
		if (image != null) {
			image.retain();
		}
	}
	
	public ImageElement() {
		this(null);
	}
	
	public ImageElement(Texture image) {
		this(image, 0, 0, image != null ? image.getW() : 0, image != null ? image.getH() : 0);
	}
	
	public ImageElement(Texture image, int offsetX, int offsetY, int width, int height) {
		setImage(image, offsetX, offsetY, width, height);
	}
	
	public void setImage(Texture image, int offsetX, int offsetY, int width, int height) {
		if (this.image != null) {
			for (int i = 0; i < attachCount; i++) {
				this.image.release();
			}
		}
		this.image = image;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.width = width;
		this.height = height;
		if (this.image != null) {
			for (int i = 0; i < attachCount; i++) {
				this.image.retain();
			}
		}
	}

	@Override
	public int getWidth() {
		return height;
	}

	@Override
	public int getHeight() {
		return width;
	}
	
	public void setOffsetX(int offset) {
		this.offsetX = offset;
	}
	
	// keeps the aspect ratio and never scales up
	@Override
	public int getSpan(int i) {
		// Example with width 200 and height 100: getSpan(50) = 100 * 50 / 200 = 25, and any i of
		// 200 or more gives 100.
		if (i >= width) return height;
		return height * i / width;
	}
	
	@Override
	public int getCoordinate(int i) {
		// The same rule applies along the other axis: getCoordinate(40) = 200 * 40 / 100 = 80 for
		// the sizes above.
		if (i >= height) return width;
		return width * i / height;
	}
	
	@Override
	public void drawRegionExtended(Drawer dr, int x, int y, int w, int h, int offsetX, int offsetY, int width, int height, long flags) {
		if (image != null) {
			// The caller's offsets are added to the element's own, so they address the texture
			// relative to the start of the region.
			dr.drawTexture(image, x, y, w, h, this.offsetX + offsetX, this.offsetY + offsetY, width, height);
		}
	}

	@Override
	public void drawRegionWithFlags(Drawer dr, int x, int y, int w, int h, long flags) {
		// getHeight() and getWidth() return the width and height fields in that order, so the
		// whole stored region is the source.
		drawRegionExtended(dr, x, y, w, h, 0, 0, getHeight(), getWidth(), flags);
	}
	
}
