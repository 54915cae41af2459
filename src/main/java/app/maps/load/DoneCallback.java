/*
 * Last step of MapLoadRequest. The BoardPresenter prepared by BoardPresenter.initialize is wrapped
 * in a GameScreen with a null second argument and handed to the outer callback, and any exception
 * from building the screen goes to onError instead.
 */
package app.maps.load;

import ai.runner.ui.GameScreen;
import app.ai.control.BoardPresenter;
import app.render.task.Callback;

public class DoneCallback extends Callback.ThreadSafeCallback<BoardPresenter> {
	public final MapLoadRequest owner;
	public final Callback callback;

	public DoneCallback(MapLoadRequest owner, Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void handleSuccess(BoardPresenter presenter) {
		try {
			GameScreen mapScreen = new GameScreen(presenter,
					null);
			callback.onSuccess(mapScreen);
		} catch (Exception e) {
			callback.onError(e);
		}
	}

	@Override
	public void handleError(Exception ex) {
		callback.onError(ex);
	}
}
