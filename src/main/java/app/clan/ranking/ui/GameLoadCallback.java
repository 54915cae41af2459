/*
 * Adapts a game-state load to the user-list callback that LiveEloPresenter expects. Each loaded
 * GameState contributes the User from its getMeta, in load order, and errors pass straight
 * through.
 */
package app.clan.ranking.ui;

import app.account.status.User;
import app.game.model.GameState;
import app.id.IdList;
import app.id.IdList.ObjectListCopy;
import app.render.task.Callback;

/**
 * Maps the game states loaded for a GameAdapterSource to their users.
 */
public class GameLoadCallback extends Callback<IdList<GameState, GameState.GameStateKey>> {

	public final LiveEloPresenter.GameAdapterSource callback;
	/**
	 * This callback receives both success and error. It is a raw Callback, hence the unchecked
	 * warnings.
	 */
	public final Callback errorCallback;

	public GameLoadCallback(LiveEloPresenter.GameAdapterSource source, Callback errorCallback) {
		super();
		this.callback = source;
		this.errorCallback = errorCallback;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(IdList<GameState, GameState.GameStateKey> data) {
		// The list is sized to the state count, with one user per state and duplicates kept.
		final ObjectListCopy<User> users = new ObjectListCopy<User>(data.size());
		for(int i = 0; i < data.size(); i++) {
			users.add(data.get(i).getMeta());
		}
		errorCallback.onSuccess(users);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onError(Exception error) {
		errorCallback.onError(error);
	}
	
}
