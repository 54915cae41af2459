/*
 * Receives the MatchSession that a GameSession loads for MapLoadRequest. It continues through
 * runOnEntry with the WorldState captured at construction, so this path ends in the same presenter
 * setup as a request built from an entry.
 */
package app.maps.load;

import app.brush.shape.WorldState;
import app.game.session.MatchSession;
import app.render.task.Callback;
import app.game.save.World;

public class EntryCallback extends Callback<MatchSession<World>> {
	public final MapLoadRequest owner;
	public final Callback callback;
	public final WorldState asset;

	public EntryCallback(MapLoadRequest owner, Callback callback, WorldState asset) {
		this.owner = owner;
		this.callback = callback;
		this.asset = asset;
	}

	@Override
	public void onSuccess(MatchSession<World> entry) {
		MapLoadRequest.runOnEntry(owner, callback, asset, entry);
	}

	@Override
	public void onError(Exception ex) {
		callback.onError(ex);
	}
}
