/*
 * Implements Mesh for one AI level index by forwarding every size query and draw to the Mesh that
 * AiLevelRegistry holds for that index at call time. Its output follows later registrations.
 * retain and release do nothing.
 */
package app.game.players;

import app.graphics.texture.Drawer;
import app.mesh.Mesh;
import app.mesh.Mesh.MeshAdapter;

public class AiLevelDelegate extends MeshAdapter {
	
	public final int levelIndex;
	
	public AiLevelDelegate (final int level) {
		this.levelIndex = level;
	}

	@Override
	public int getCoordinate (final int index) {
		return getDelegate().getCoordinate(index);
	}

	@Override
	public int getHeight () {
		return getDelegate().getHeight();
	}

	@Override
	public int getWidth () {
		return getDelegate().getWidth();
	}

	@Override
	public int getSpan (final int index) {
		return getDelegate().getSpan(index);
	}

	@Override
	public void drawRegionWithFlags (final Drawer d, final int x, final int y,
			final int w, final int h, final long sequence) {
		getDelegate().drawRegionWithFlags(d, x, y, w, h, sequence);
	}
	
	public void retain () {
	}

	public void release () {
	}

	/**
	 * @return the mesh registered for this AI level
	 */
	public final Mesh getDelegate () {
		// There is no caching: an unregistered slot yields FontFactory.defaultStyle().
		return AiLevel.AiLevelRegistry.get(levelIndex);
	}
	
}
