/*
 * Listener for the cancel-relation dialog. Whichever callback fires, the host screen's onEntry
 * runs last.
 */
package ai.runner.ui;

import app.GameApp;
import app.audio.SoundBank;
import app.diplomacy.Unit;
import app.game.session2.GameSession2;
import app.game.undo.MutableWorld;
import app.ui.dialog.CancelRelationDialog;

public class DiplomacyResponseHandler implements CancelRelationDialog.CancelRelationListener {
	public final GameScreen host;

	public DiplomacyResponseHandler(GameScreen host) {
		this.host = host;
	}

	@Override
	public void onAction() {
		host.onEntry();
	}

	@Override
	public void onRelationChosen(Unit selected) {
		// The chosen unit is selected on the payload before apply, so apply acts on it. The cancel
		// music plays only on this path.
		host.getGame().getPayload().selectEntity(selected);
		host.getGame().getPayload().apply();
		GameApp.getMusicPlayer().playAcoustic(SoundBank.diploCancelMusic);
		host.onEntry();
	}
}
