/*
 * Immutable holder of one Texture, set in the constructor and returned by getTexture.
 */
package app.login;

import app.graphics.texture.Texture;

public class ContextHolder2 {
	
	public final Texture texture;
	
	public ContextHolder2(final Texture texture) {
		this.texture = texture;
	}
	
	public Texture getTexture() {
		return texture;
	}
}
