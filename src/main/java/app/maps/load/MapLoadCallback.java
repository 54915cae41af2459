/*
 * Runs after MapLoadRequest loads the pack module. A stored GameSession is first loaded into a
 * match through runOnRequest, and otherwise the stored MatchSession goes straight to runOnEntry.
 * Either way the WorldState is passed along.
 */
package app.maps.load;

import app.brush.shape.WorldState;
import app.render.task.Callback;

public class MapLoadCallback extends Callback<WorldState> {
	public final MapLoadRequest owner;
	public final Callback callback;

	public MapLoadCallback(MapLoadRequest owner, Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onProgress(float progress) {
		callback.onProgress(.5F + progress * .5F);
	}

	@Override
	public void onSuccess(WorldState state) {

		if (MapLoadRequest.getRequest(owner) != null) {
			MapLoadRequest.runOnRequest(owner, callback, state, MapLoadRequest.getRequest(
					owner));

		} else {
			MapLoadRequest.runOnEntry(owner, callback, state, MapLoadRequest.getEntry(owner));
		}

	}

	@Override
	public void onError(Exception ex) {
		callback.onError(ex);
	}
}
