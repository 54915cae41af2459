package app.cache.report;

import app.game.model.Page;
import app.game.session.RoomClient;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Action;
import app.ui.dialog2.MenuButton;
import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;
import app.ui.state.Visibility;

/**
 * GamePanel's restore button: asks first, like DeleteGameDialog, then has the room unflag the game
 * (RoomClient.notifyStatus with false); on success the restore button hides and the delete button shows.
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
			session.notifyStatus(new RestoredAction(this), game.id(), false);
		}
	}

	public void onCancel() {
	}

	/**
	 * Swaps the buttons back once the room has unflagged the game; an error is shown and nothing changes.
	 */
	public static class RestoredAction extends Action {
		public final RestoreGameDialog dialog;

		public RestoredAction(RestoreGameDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onDone() {
			Page.setFlagged(dialog.game, false);
			dialog.restoreButton.setVisibility(Visibility.HIDDEN);
			dialog.deleteButton.setVisibility(Visibility.VISIBLE);
		}

		@Override
		public void onError(Exception err) {
			Dialogs.showError(err);
		}
	}
}
