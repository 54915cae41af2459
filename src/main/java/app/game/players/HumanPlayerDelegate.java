/*
 * Implements Mesh for one player Account. Every size query and draw is forwarded to the Mesh that
 * HumanPlayerRegistry holds for the Gender returned by player.getQuota(), looked up again on each
 * call. retain and release do nothing.
 */
package app.game.players;

import app.account.status.Account;
import app.graphics.texture.Drawer;
import app.mesh.Mesh;
import app.mesh.Mesh.MeshAdapter;

public class HumanPlayerDelegate extends MeshAdapter {

	/**
	 * The represented player.
	 */
	public final Account player;

	public HumanPlayerDelegate (Account player) {
		this.player = player;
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
	 * @return the mesh registered for the player's gender
	 */
	public final Mesh getDelegate () {
		// A null result from getQuota falls to the OTHER slot, and an unregistered gender yields
		// the default style.
		return HumanPlayer.HumanPlayerRegistry.get(player.getQuota());
	}

}
