/*
 * Carries the view that a DefaultEditor uses as its button's icon and drawable.
 */
package app.data.codec.view;

import app.mesh.Mesh;

public class ViewHolder {
	public Mesh view;
	
	public ViewHolder(final app.graphics.texture.Texture icon2) {
		super();
		this.view = icon2;
	}
	
	public app.mesh.Mesh getView() {
		return this.view;
	}
}
