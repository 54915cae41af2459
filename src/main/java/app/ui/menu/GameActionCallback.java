/*
 * Handles room client replies while a game is created. A match result starts BoardPresenter
 * initialization, which GameCreateCallback finishes. A room update hides the progress indicator,
 * disables the setup step's controls and moves to a LobbyMenu for the session; an error hides the
 * indicator and shows a dialog.
 */
package app.ui.menu;

import app.game.session.RoomClient;
import app.game.save.World;
import app.game.session.MatchSession;
import app.game.session.GameSession;
import app.game.launch.MenuScreen;
import app.ai.control.BoardPresenter;
import app.ui.layouts.Dialogs;
import app.ui.state.ActivationState;

/**
 * Room client callback while a game is created.
 */
public class GameActionCallback implements RoomClient.RoomListener<World> {

	public final CreateGameCallback createGame;

	public GameActionCallback(final CreateGameCallback createGame) {
		this.createGame = createGame;
	}

	public void onResult(final MatchSession<World> match) {
		BoardPresenter.initialize(new GameCreateCallback(this), this.createGame.creator.player, match);
	}

	public void onRoomUpdate(final GameSession<World> result) {
		this.createGame.progress.hide();
		//Disable buttons on previous step.
		SetupStep.getPresenter(this.createGame.creator.listener.host).setActivation(ActivationState.DISABLED);
		((MenuScreen)this.createGame.creator.listener.host).navigate(new LobbyMenu(result));
	}

	public void onError(final Exception error) {
		this.createGame.progress.hide();
		Dialogs.showError(error);
	}
}
