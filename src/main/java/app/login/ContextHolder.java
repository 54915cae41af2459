/*
 * Immutable holder of one Texture, set in the constructor and returned by getTexture.
 */
package app.login;

import app.graphics.texture.Texture;

public class ContextHolder {
	
	public final Texture texture;
	
	public ContextHolder(final Texture texture) {
		this.texture = texture;
	}
	
	public Texture getTexture() {
		return texture;
	}
}
