package app.ui.layout2;

import app.mesh.Mesh;

public interface DrawableWrapper extends Mesh {
	/**
	 * Shared base for wrappers, so each one is also a Mesh.
	 */
	static abstract class WrapperImpl extends Mesh.MeshAdapter implements DrawableWrapper {
		
	}
}
