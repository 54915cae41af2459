/*
 * Maps a size and density to a scaled width or height, each computed by its own call.
 */
package app.layout.scale;

public interface Scaler {
	int scaleWidth(int width, int height, float density);

	int scaleHeight(int width, int height, float density);
}
