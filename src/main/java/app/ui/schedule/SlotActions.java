package app.ui.schedule;

import app.cache.report.GameSetupPanel;
import app.event.plan.PlanSlot;
import app.lair.room.RoomGateway;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Forms;

/**
 * What the summary's time button does with its slot. Written from its caller, ChangeListener.
 */
public final class SlotActions {

	private SlotActions() {
	}

	/**
	 * Shows the slot's match setup under the given title, through the room gateway, in the cached panel.
	 */
	public static void perform(RoomGateway room, PlanSlot slot, String title) {
		GameSetupPanel panel = new GameSetupPanel(
			(GameSetupPanel.SetupPresenter)Forms.DEFAULT_CONTEXT.create(GameSetupPanel.SetupPresenter.typeKey));
		panel.bindMatch(room, slot, title);

		LayoutFactory.getCachedPanel().setActivePanel(panel);
	}
}
