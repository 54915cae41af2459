/*
 * Holds one connection texture in a public, mutable field and returns it through a getter.
 */
package app.games.status;

import app.graphics.texture.Texture;

public class ConnectionHolder {
	public Texture connection;

	public ConnectionHolder(Texture connection) {
		this.connection = connection;
	}

	public Texture getConnection() {
		return connection;
	}
}
