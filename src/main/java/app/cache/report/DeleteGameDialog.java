package app.cache.report;

import app.game.context.GameContext;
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
 * GamePanel's delete button: asks first, then removes the game through the room's remove call
 * (RoomClient.sendRoomAction). A deleted game stays listed with its flag set, so on success the
 * delete button hides and the restore button shows.
 */
public class DeleteGameDialog implements MenuButton.ClickListener, Alerts.AlertListener {
	public final GamePanel.Renderer renderer;
	public final Page game;
	public final RoomClient session;
	public final GameContext context;
	public final MenuButton deleteButton;
	public final MenuButton restoreButton;

	public DeleteGameDialog(GamePanel.Renderer renderer, Page game, RoomClient session, GameContext context, MenuButton deleteButton, MenuButton restoreButton) {
		this.renderer = renderer;
		this.game = game;
		this.session = session;
		this.context = context;
		this.deleteButton = deleteButton;
		this.restoreButton = restoreButton;
	}

	public void onClick() {
		Dialogs.show(MessageType.QUESTION, PhoneNumberFacade.normalize("DeleteGame[i18n]: Delete Game"), PhoneNumberFacade.normalize("DeleteGameQuestion[i18n]: Do you really want to delete the game?"), this, new CharSequence[]{PhoneNumberFacade.normalize("Delete[i18n]: Delete"), PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
	}

	public void onConfirm(int option) {
		if (option == 0) {
			session.sendRoomAction(new DeletedAction(this), game.id());
		}
	}

	public void onCancel() {
	}

	/**
	 * Swaps the buttons once the room has removed the game; an error is shown and nothing changes.
	 */
	public static class DeletedAction extends Action {
		public final DeleteGameDialog dialog;

		public DeletedAction(DeleteGameDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onDone() {
			Page.setFlagged(dialog.game, true);
			dialog.deleteButton.setVisibility(Visibility.HIDDEN);
			dialog.restoreButton.setVisibility(Visibility.VISIBLE);
		}

		@Override
		public void onError(Exception err) {
			Dialogs.showError(err);
		}
	}
}
