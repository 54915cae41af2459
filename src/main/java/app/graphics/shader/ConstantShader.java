/*
 * Shader that returns one stored color int for every point, ignoring all coordinates. create
 * starts it at -1, and setValue returns the shader for chaining.
 */
package app.graphics.shader;

public final class ConstantShader extends Shader{
	public int value;
	
	public static ConstantShader create(){
		return of(-1);
	}
	
	public static ConstantShader of(int color){
		var shader = new ConstantShader();
		shader.value = color;
		return shader;
	}
	
	public ConstantShader setValue(int color){
		this.value = color;
		return this;
	}

	@Override
	public int shade(float x, float y, float midX, float midY, float w, float h){
		return value;
	}
}
