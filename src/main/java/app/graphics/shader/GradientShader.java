/*
 * Linear gradient shader that projects a point onto the line from start to end and blends the two
 * colors along it. Points can be read relative to the box, offset from its mid point, or absolute.
 * The direction and length are cached, so they must be recomputed whenever start or end changes.
 */
package app.graphics.shader;

import app.color.ArgbColors;
import app.geometry.floats.Vector2;
import app.glyph.error.RuntimeWrapperException;
import app.math.MathUtils;
import app.mesh.layout.Orientation;

public final class GradientShader extends AbstractShader{
	public int startColor;
	public int endColor;
	public Vector2 start;
	public Vector2 end;
	public Vector2 direction;
	public float length;
	public CoordinateType coordinates;
	
	public static GradientShader create(CoordinateType coordinate){
		// Both points are at the origin, so the length is 0 and shade returns endColor until a
		// point is moved.
		return create(0.0F, 0.0F, -1, 0.0F, 0.0F, -1, coordinate);
	}
	
	public static GradientShader createOriented(int startColor, int endColor, Orientation orientation){
		switch (orientation){
			case HORIZONTAL:
				// Runs left to right in relative coordinates. Any orientation other than these two
				// throws.
				return create(0.0F, 0.0F, startColor, 1.0F, 0.0F, endColor);
			case VERTICAL:
				return create(0.0F, 0.0F, startColor, 0.0F, 1.0F, endColor);
			}
		throw new RuntimeWrapperException("Orientation not implemented: " + orientation);
	}
	
	
	public static GradientShader create(float startX, float startY, int startColor, float endX, float endY, int endColor){
		return create(startX, startY, startColor, endX, endY, endColor, CoordinateType.RELATIVE);
	}
	
	public static GradientShader create(float startX, float startY, int startColor, float endX, float endY, int endColor, CoordinateType coordinateType){
		GradientShader shader = new GradientShader();
		shader.coordinates = coordinateType;
		shader.start = new Vector2(startX, startY);
		shader.end = new Vector2(endX, endY);
		shader.startColor = startColor;
		shader.endColor = endColor;
		shader.direction = new Vector2();
		// The direction must be computed before first use, because shade reads the cached length.
		shader.updateDirection();
		return shader;
	}
	
	public final void updateDirection(){
		this.direction.setValues(this.end.getX() - this.start.getX(), this.end.getY() - this.start.getY());
		this.length = this.direction.length();
	}
	
	public void setEnd(float x, float y){
		// Skips the recomputation when the point is unchanged.
		if ((x != this.end.getX()) || (y != this.end.getY())){
			this.end.setX(x);
			this.end.setY(y);
			updateDirection();
		}
	}
	
	public void setStart(float x, float y){
		if ((x != this.start.getX()) || (y != this.start.getY())){
			this.start.setX(x);
			this.start.setY(y);
			updateDirection();
		}
	}
	
	public void setStartColor(int color){
		this.startColor = color;
	}
	
	public void setEndColor(int color){
		this.endColor = color;
	}
	
	@Override
	public int shade(float x, float y, float midX, float midY, float w, float h){
		// A zero-length gradient returns endColor, which avoids the division by length squared
		// below.
		if (MathUtils.abs(this.length) < 1e-08F){
			return this.endColor;
		}
		switch (this.coordinates){
			case RELATIVE:
				// A box of near-zero size also returns endColor, so the normalization does not
				// divide by zero.
				if ((w < 1e-08F) || (h < 1e-08F)){
					return this.endColor;
				}
				// Maps the point into box units around the mid point. For example, x 150, midX 100
				// and w 100 give 0.5.
				x = (x - midX) / w;
				y = (y - midY) / h;
				break;
			case RELATIVE_OFFSET:
				x -= midX;
				y -= midY;
				break;
			case ABSOLUTE:
				break;
			default:
				throw new RuntimeWrapperException("Type not implemented: " + this.coordinates);
		}
		// The projection divided by length squared gives the fraction along the gradient. For
		// example, start (0,0), end (1,0) and a point at x 0.25 give 0.25.
		float position = this.direction.dot(x - this.start.getX(), y - this.start.getY()) / (this.length * this.length);
		// Fractions outside 0 to 1 are clamped to the end colors.
		if (position <= 0.0F){
			return this.startColor;
		}
		if (position >= 1.0F){
			return this.endColor;
		}
		return ArgbColors.interpolate(position, this.startColor, this.endColor);
	}
	
	public enum CoordinateType{
			RELATIVE, RELATIVE_OFFSET, ABSOLUTE;
		
			public final static CoordinateType[] VALUES = values();
	}
	
}
