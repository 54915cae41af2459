package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.phone.util.PhoneNumberFacade;
import app.ui.PositionedWidget;

/**
 * The transfer list MessageSendListener opens for an item's nation. Nothing in the tree records
 * transfers, so the list opens empty.
 */
public class RecentTransfersPanel extends PositionedWidget {
	public RecentTransfersPanel(BoardHost view, Unit nation) {
		super(null, 450, 420, PhoneNumberFacade.normalize("RecentTransfers[i18n]: Recent Transfers"));
	}
}
