/*
 * Radial gradient shader that blends from startColor at the box center to endColor at its
 * elliptical edge, using endColor outside it.
 */
package app.graphics.shader;

import app.color.ArgbColors;
import app.math.MathUtils;

public final class RadialGradientShader extends AbstractShader{
	public int startColor;
	public int endColor;
	
	public static RadialGradientShader create(int startColor, int endColor){
		RadialGradientShader result = new RadialGradientShader();
		result.startColor = startColor;
		result.endColor = endColor;
		return result;
	}
	
	@Override
	public int shade(float x, float y, float midX, float midY, float w, float h){
		float rx = w / 2;
		float ry = h / 2;
		// Here midX and midY act as the box corner. For example, w 100, h 50 and midX, midY 0 put
		// the center at 50,25.
		float cx = midX + rx;
		float cy = midY + ry;
		x = (x - cx) / rx;
		y = (y - cy) / ry;
		// A point at 75,25 in that box gives x 0.5 and y 0, so the ratio is 0.5, halfway between
		// the colors.
		float ratio = MathUtils.sqrt(x * x + y * y);
		if (ratio >= 1.0F){
			return this.endColor;
		}
		return ArgbColors.interpolate(ratio, this.startColor, this.endColor);
	}
}
