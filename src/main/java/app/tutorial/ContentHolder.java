/*
 * Holds one texture that lesson buttons use for all of their states.
 */
package app.tutorial;

import app.graphics.texture.Texture;

public class ContentHolder {
	public Texture content;

	public ContentHolder(Texture content) {
		this.content = content;
	}

	public Texture getContent() {
		return content;
	}
}
