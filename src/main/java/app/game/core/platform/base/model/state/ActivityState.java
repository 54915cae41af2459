package app.game.core.platform.base.model.state;

/**
 * The activity status a game session shows in the lobby; after a broadcast it is set back to
 * EMPTY, the only status the callers name.
 */
public enum ActivityState {
	EMPTY
}
