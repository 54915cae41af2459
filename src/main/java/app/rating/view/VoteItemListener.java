package app.rating.view;

import app.game.launch.GameLauncher;
import app.phone.util.PhoneNumberFacade;
import app.rating.Rating;
import app.rating.view.RatingDialog.RatingDialogImpl;
import app.ui.control.MenuView;

/**
 * Listener method for a particular vote in the menu.
 *
 */
public class VoteItemListener implements MenuView.ActionListener {
	public final RatingMenuListener menuListener;
	
	/**
	 * Creates an instance.
	 * @param menuListener listener for the menu
	 */
	public VoteItemListener(RatingMenuListener menuListener) {
		super();
		
		this.menuListener = menuListener;
	}
	
	public void onSelect(int source) {
		// The menu item index is taken as the Rating ordinal, which matches how onOpen adds the
		// items in order.
		RatingDialogImpl.submitVoteFor(this.menuListener.dialog, Rating.getValues()[source]);
		GameLauncher.ConfigStore.getCurrentGame().getUi().getNotices().show(
				PhoneNumberFacade.normalize("VoteRecorded[i18n]: Vote Recorded"));
	}

	public void onActivate() {
	}
}
