/*
 * Builds a random-game dialog with an objective dropdown, filled from a short list of goal
 * objects, and an AI difficulty dropdown preselected from the stored settings. The list and both
 * dropdowns go to ChoiceListAction. On the first button it turns the two selections into a Goal
 * and an AiLevel for the SetupChoiceListener, and on any button it closes the dialog.
 */
package app.actions;

import static app.ui.layouts.LayoutFactory.withFixedWidth;
import static app.ui.layouts.LayoutFactory.withFixedSize;
import static app.ui.layouts.LayoutFactory.rightMiddle;
import static app.ui.layouts.LayoutFactory.createVerticalGroup;
import static app.ui.layouts.LayoutFactory.createHorizontalStack;
import static app.ui.layouts.LayoutFactory.createEmptyGrid;
import static app.ui.layouts.LayoutFactory.createContainerOf;
import static app.ui.layouts.LayoutFactory.withSmallBorder;

import app.game.config.GameSettings;
import app.game.players.AiLevel;
import app.game.ranking.Goal;
import app.game.ranking.ShareVictory;
import app.game.ranking.SupremacyGoal2;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.control.RadioGroup;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.App;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for starting a random game with a chosen objective and AI difficulty.
 */
public final class GameSetupDialog extends RadioGroup {

	/**
	 * Receives the objective and AI difficulty chosen in the dialog.
	 */
	public interface SetupChoiceListener {
		
		/**
		 * On chosen.
		 *
		 * @param goal  the goal
		 * @param level the level
		 */
		void onChosen(Goal goal, AiLevel level);
	}

	/**
	 * Instantiates a new game setup dialog.
	 *
	 * @param listener the listener
	 */
	public GameSetupDialog(SetupChoiceListener listener) {
		// Start must stay the first button, because ChoiceListAction reports a choice only for
		// index 0; Cancel at index 1 only closes the dialog.
		super(PhoneNumberFacade.normalize("RandomGame[i18n]: Random Game"),
			new CharSequence[] { PhoneNumberFacade.normalize("Start[i18n]: Start"),
				PhoneNumberFacade.normalize("Cancel[i18n]: Cancel") });

		WeightedLinearLayout content = createVerticalGroup(6);
		setContent(withFixedSize(content, 380, 200));

		// Dropdown entry i maps back to list.get(i) on confirm, so goals must be added to this
		// list and to the dropdown in the same order.
		List list = new ArrayList(4);
		list.add(SupremacyGoal2.create());
		list.add(ShareVictory.create());

		Dropdown goalBox = new Dropdown(list.size() + 1);
		for (int i = 0; i < list.size(); i++) {
			goalBox.addItem(((Goal) list.get(i)).describe());
		}
		goalBox.selectItem(0);

		content.appendChild(createHorizontalStack("..-.", createContainerOf(8),
			rightMiddle(withSmallBorder(new LabelText(PhoneNumberFacade.normalize("Objective[i18n]: Objective")))),
			createEmptyGrid(), withFixedWidth(goalBox, 250)));

		Dropdown aiBox = new Dropdown(AiLevel.getValues().length);
		for (int i = 0; i < AiLevel.getValues().length; i++) {
			aiBox.addItem(AiLevel.getValues()[i].toString());
		}
		// The stored difficulty can be null, which DifficultyDropdownListener writes when its
		// first entry is picked, and the default level is used then. The ordinal serves as the
		// dropdown index, so the two line up only while getValues() lists levels in ordinal order.
		if (((GameSettings) App.getInstance().getSettings()).getDifficultyAi() != null) {
			aiBox.selectItem(((GameSettings) App.getInstance().getSettings())
				.getDifficultyAi().ordinal());
		} else {
			aiBox.selectItem(AiLevel.defaultLevel().ordinal());
		}

		content.appendChild(createHorizontalStack("..-.", createContainerOf(8),
			rightMiddle(withSmallBorder(new LabelText(PhoneNumberFacade.normalize("AIDifficulty[i18n]: AI Difficulty")))),
			createEmptyGrid(), withFixedWidth(aiBox, 250)));
			
		setClickListener(new ChoiceListAction(this, list, goalBox, aiBox, listener));
	}
}
