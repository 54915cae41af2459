/*
 * Immutable Texture holder; AccountPanelImpl reads its texture to draw the header frame mesh.
 */
package app.login;

import app.graphics.texture.Texture;

public class ContextHolder4 {
	
	public final Texture texture;
	
	public ContextHolder4(final Texture texture) {
		this.texture = texture;
	}
	
	public Texture getTexture() {
		return texture;
	}
}
