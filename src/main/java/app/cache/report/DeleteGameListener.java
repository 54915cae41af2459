package app.cache.report;

import app.sync.bundle.BundleEntry;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.MessageType;

/**
 * Listener for selecting or deleting a saved game.
 */
public class DeleteGameListener implements RoomPresenter.Observer
{
	public final LoadGamesAction.LoadGamesTask owner;
	public final BundleEntry game;
	/**
	 * The layout the list is shown in, kept for the delete confirmation callback.
	 */
	public final WeightedLinearLayout done;
	public final RoomPresenter list;

	public DeleteGameListener(LoadGamesAction.LoadGamesTask a, BundleEntry b, WeightedLinearLayout c, RoomPresenter d)
	{
		this.owner = a;
		this.game = b;
		this.done = c;
		this.list = d;
	}
	@Override
	public void onAccept(BundleEntry a)
	{
		// This passes the selection straight to the task's listener, which may be null if attach
		// was never called.
		LoadGamesAction.LoadGamesTask.getGameListener(owner).onGameSelected(a);
	}
	@Override
	public void onDecline(BundleEntry a)
	{
		// This only asks the user. The deletion itself happens in DeleteSaveConfirmListener once the
		// first button, Delete, is chosen.
		Dialogs.show(MessageType.QUESTION, PhoneNumberFacade.normalize("DeleteGame[i18n]: Delete Game"), PhoneNumberFacade.normalize("DeleteGameETC[i18n]: Do you really want to delete the game. Action is non-reversible."), new DeleteSaveConfirmListener(this), new CharSequence[]{PhoneNumberFacade.normalize("Delete[i18n]: Delete"), PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
	}
}
