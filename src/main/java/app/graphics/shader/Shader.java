/*
 * Base class for shaders: shade maps a point and a box to a color int.
 */
package app.graphics.shader;

public abstract class Shader{

	public abstract int shade(float x, float y, float midX, float midY, float w, float h);

}
