package app.actions;

import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.ui.control.RadioGroup;
import app.ui.menu2.Dropdown;
import java.util.List;

/**
 * The Class ChoiceListAction.
 */
public class ChoiceListAction implements RadioGroup.OnSelectionListener {
	
	/** The dialog. */
	public final GameSetupDialog dialog;
	
	/** The items. */
	public final List items;
	
	/** The objective dropdown. */
	public final Dropdown difficultyBox;
	
	/** The AI difficulty dropdown. */
	public final Dropdown nationBox;
	
	/** The listener. */
	public final GameSetupDialog.SetupChoiceListener listener;

	/**
	 * Instantiates a new choice list action.
	 *
	 * @param dialog        the dialog
	 * @param items         the items
	 * @param difficultyBox the objective dropdown
	 * @param nationBox     the AI difficulty dropdown
	 * @param listener      the listener
	 */
	public ChoiceListAction(GameSetupDialog dialog, List items, Dropdown difficultyBox,
		Dropdown nationBox, GameSetupDialog.SetupChoiceListener listener) {
		// Despite the field names, difficultyBox picks the goal from items and nationBox picks the
		// AI level.
		this.dialog = dialog;
		this.items = items;
		this.difficultyBox = difficultyBox;
		this.nationBox = nationBox;
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see app.ui.control.RadioGroup.OnSelectionListener#onItemSelected(int)
	 */
	@Override
	public void onItemSelected(int index) {
		// Index 0 is the Start button; any other button only closes the dialog without notifying
		// the listener.
		if (index == 0) {
			// The goal dropdown lists items in the same order as the list, so its index reads the
			// matching goal.
			Goal goal = (Goal) items.get(difficultyBox.getSelectedIndex());
			// The AI dropdown lists every AiLevel in declaration order, so its index equals the
			// ordinal.
			AiLevel level = AiLevel.getValues()[nationBox.getSelectedIndex()];
	
			// The listener runs before dismiss, while the dropdowns still hold the chosen values.
			listener.onChosen(goal, level);
		}
	
		// The dialog closes for every button, both after Start and on Cancel.
		dialog.close();
	}

	/* (non-Javadoc)
	 * @see app.ui.control.RadioGroup.OnSelectionListener#onCleared()
	 */
	@Override
	public void onClick() {
	}
}
