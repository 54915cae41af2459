/*
 * Finishes game creation once BoardPresenter is ready: it hides progress, disables the previous
 * setup step, refreshes that step's game handler and navigates to a scene that loads the
 * presenter's map. On error it hides progress and shows a dialog.
 */
package app.ui.menu;

import app.render.task.Callback;
import app.ai.control.BoardPresenter;
import app.game.launch.MenuScreen;
import app.maps.load.MapEntryLoader;
import ai.runner.ui.SceneBase;
import app.ui.layouts.Dialogs;
import app.ui.state.ActivationState;

/**
 * Callback for new game setup.
 */
public class GameCreateCallback extends Callback.ThreadSafeCallback<BoardPresenter> {

	public final GameActionCallback callback;

	public GameCreateCallback(final GameActionCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleSuccess(final BoardPresenter result) {
		this.callback.createGame.progress.hide();

		//Disable buttons on previous step.
		SetupStep.getPresenter(this.callback.createGame.creator.listener.host).setActivation(ActivationState.DISABLED);

		SetupStep.getGameHandler(this.callback.createGame.creator.listener.host).refresh();
		// Only the navigation is guarded, so a failure while building or entering the scene
		// becomes a dialog after the step is already disabled.
		try {
			((MenuScreen) this.callback.createGame.creator.listener.host).navigate(new SceneBase(new MapEntryLoader(result, null)));
		} catch (final Exception error) {
			Dialogs.showError(error);
		}
	}

	@Override
	public void handleError(final Exception error) {
		this.callback.createGame.progress.hide();
		Dialogs.showError(error);
	}
}
