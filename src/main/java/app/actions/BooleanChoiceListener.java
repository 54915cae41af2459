package app.actions;

import app.game.config.GameSettings;
import app.locale.BooleanChoice;
import app.ui.menu2.ButtonGroup2;
import app.App;

/**
 * The Class BooleanChoiceListener.
 */
public class BooleanChoiceListener implements ButtonGroup2.SelectionListener {
	
	/** The settings page. */
	public final GameSettingsPage nations;
	
	/** The item. */
	public final ButtonGroup2 item;

	/**
	 * Instantiates a new boolean choice listener.
	 *
	 * @param page  the settings page
	 * @param group the button group
	 */
	public BooleanChoiceListener(GameSettingsPage page, ButtonGroup2 group) {
		// The group's selected index maps directly to BooleanChoice values, so button order must
		// match that enum's order.
		this.nations = page;
		// A selected index outside the value range throws when the choice is applied.
		this.item = group;
	}

	/* (non-Javadoc)
	 * @see app.ui.menu2.ButtonGroup2.SelectionListener#onSelected()
	 */
	@Override
	public void onSelected() {
		((GameSettings) App.getInstance().getSettings()).setCommandoUnit(
			BooleanChoice.getAll()[item.getSelectedIndex()]);
	}

}
