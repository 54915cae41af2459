package app.cache.report;

import app.game.model.Page;
import app.game.session.RoomClient;
import app.phone.util.PhoneNumberFacade;
import app.ui.dialog2.MenuButton;
import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;

/**
 * GamePanel's restore button: asks first, like DeleteGameDialog. The room client has no restore
 * call, so a confirmed restore reports the failure and the buttons stay as they are.
 */
public class RestoreGameDialog implements MenuButton.ClickListener, Alerts.AlertListener {
	public final GamePanel.Renderer renderer;
	public final RoomClient session;
	public final Page game;
	public final MenuButton deleteButton;
	public final MenuButton restoreButton;

	public RestoreGameDialog(GamePanel.Renderer renderer, RoomClient session, Page game, MenuButton deleteButton, MenuButton restoreButton) {
		this.renderer = renderer;
		this.session = session;
		this.game = game;
		this.deleteButton = deleteButton;
		this.restoreButton = restoreButton;
	}

	public void onClick() {
		Dialogs.show(MessageType.QUESTION, PhoneNumberFacade.normalize("RestoreGame[i18n]: Restore Game"), PhoneNumberFacade.normalize("RestoreGameQuestion[i18n]: Do you really want to restore the game?"), this, new CharSequence[]{PhoneNumberFacade.normalize("Restore[i18n]: Restore"), PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
	}

	public void onConfirm(int option) {
		if (option == 0) {
			Dialogs.showError(new UnsupportedOperationException("Restoring a game is not supported."));
		}
	}

	public void onCancel() {
	}
}
