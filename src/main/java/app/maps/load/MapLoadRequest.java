/*
 * Opens a match screen from either a GameSession or a MatchSession, and each constructor sets one
 * of the two fields while leaving the other null. load takes the pack id from whichever field is
 * present and loads its module with a MapLoadCallback. A GameSession then loads its MatchSession
 * through subscribe and EntryCallback. Both paths meet in dispatchEntry, where
 * BoardPresenter.initialize reports to DoneCallback.
 */
package app.maps.load;

import app.ai.control.BoardPresenter;
import app.brush.shape.WorldState;
import app.bundle.download.PackId;
import app.bundle.load.BundleLoader;
import app.core.AppRuntime;
import app.game.launch.GameState;
import app.game.save.World;
import app.game.session.GameSession;
import app.game.session.MatchSession;
import app.glyph.error.RuntimeWrapperException;
import ai.runner.ui.SceneBase;
import app.render.task.Callback;

public final class MapLoadRequest extends SceneBase.SceneOptions {
	public GameSession<World> request;
	public MatchSession<World> entry;

	public MapLoadRequest(GameSession<World> request) {
		// Only a session whose page clock kind is a match is accepted, and any other kind throws
		// here in the constructor.
		if (!request.getPage().getClock().getKind()
				.isMatch())
			throw new RuntimeWrapperException("Coding error: we need to pass in a match!");
		this.request = request;
	}

	public MapLoadRequest(MatchSession<World> entry) {
		this.entry = entry;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	public static GameSession getRequest(MapLoadRequest owner) {
		return owner.request;
	}

	public static MatchSession getEntry(MapLoadRequest owner) {
		return owner.entry;
	}

	public static void runOnRequest(MapLoadRequest owner, Callback callback, WorldState state,
			GameSession request) {
		owner.subscribe(callback, state, request);
	}

	public static void runOnEntry(MapLoadRequest owner, Callback callback, WorldState state,
			MatchSession entry) {
		owner.dispatchEntry(callback, state, entry);
	}

	@Override
	public void load(Callback<GameState> callback) {
		// request takes precedence, and entry is read only when request is null.
		PackId packId = request != null ? request.getPage().getSpec().getPackId() :
				entry.getProvider().getPage().getSpec().getPackId();
		BundleLoader.getInstance().loadModule(new MapLoadCallback(this, callback),
				AppRuntime.getInstance().getServiceConfig().getPackSource(packId));
	}

	public final void subscribe(Callback<GameState> callback,
			WorldState state, GameSession<World> request) {
		request.load(new EntryCallback(this, callback, state));
	}

	public final void dispatchEntry(Callback<GameState> callback,
			WorldState state, MatchSession<World> entry) {
		BoardPresenter.initialize(new DoneCallback(this, callback),
				state, entry);
	}
}
