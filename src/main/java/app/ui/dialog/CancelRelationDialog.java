/*
 * Builds and updates the dialog that asks the player to end a diplomatic relation. The constructor
 * lays out a title label, an effect section with a row for own happiness and a row for opponent
 * happiness, and End Relation and Cancel buttons. EndRelationAction and CancelRelationAction are
 * wired to those buttons and share one listener. setListener stores the chosen relation and calls
 * refresh. refresh fills the title and reads the happiness changes for the current stance from the
 * board's GameBalance. EndRelationAction later reads the stored relation back through getRelation.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.map.GameBalance;
import app.game.menu.OptionsMenu;
import app.game.save.World;
import app.game.config.TutorialScenario;
import app.glyph.error.RuntimeWrapperException;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.HighlightToggle;
import app.ui.NumberField;
import app.ui.StyledButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.Visibility;

public class CancelRelationDialog extends ActionDialog
{

	/**
	 * Relation offered for cancellation. When it is null, refresh only clears the title.
	 */
	public Unit relation_;
	public ColoredLabel relationLabel_;

	/**
	 * Holds the effect panel with both happiness rows. refresh hides it when both values are zero.
	 */
	public StyledButton effectButton_;
	public WeightedLinearLayout happinessPanel_;
	public NumberField happinessLabel_;
	public WeightedLinearLayout happinessOpponentPanel_;
	public NumberField happinessOpponentLabel_;

	public CancelRelationDialog(BoardHost context, CancelRelationListener listener)
	{
		super(context, listener, PhoneNumberFacade.normalize("CancelRelation[i18n]: Cancel Relation"));

		// Create master layout
		WeightedLinearLayout contentLayout = LayoutFactory.createVerticalGroup();
		setContent(contentLayout);

		// Create title label
		WeightedLinearLayout titleLayout = LayoutFactory.createVerticalGroup();
		contentLayout.addExpanded(new BaseDialog(titleLayout));
		relationLabel_ = new ColoredLabel();
		titleLayout.addExpanded(relationLabel_);

		// Create effect button
		WeightedLinearLayout effectPanel = LayoutFactory.createVerticalGroup();
		// effectPanel is never appended to a layout directly. It is passed to this button, and
		// both happiness rows are appended to it below.
		effectButton_ = new StyledButton(PhoneNumberFacade.normalize("Effect[i18n]: Effect"), effectPanel);
		titleLayout.appendChild(effectButton_);

		// Create panel for happiness data
		happinessPanel_ = LayoutFactory.createHorizontalGroup();
		effectPanel.appendChild(happinessPanel_);

		// Create happiness label
		String happinessName = PhoneNumberFacade.normalize("Happiness[i18n]: Happiness");
		happinessPanel_.appendChild(new ColoredLabel(happinessName + ": ", -6776680));

		// Create padding block
		happinessPanel_.addExpanded(LayoutFactory.createEmptyGrid());

		// Create value field for happiness data
		happinessLabel_ = new NumberField();
		happinessPanel_.appendChild(happinessLabel_);
		happinessPanel_.appendChild(new DescriptionText(PhoneNumberFacade.normalize("TooltipHappinessChangeETC[i18n]: Happiness change.")));

		// Create panel for opponent happiness data
		happinessOpponentPanel_ = LayoutFactory.createHorizontalGroup();
		effectPanel.appendChild(happinessOpponentPanel_);

		// Create happiness label
		String happinessOpponentName = PhoneNumberFacade.normalize("HappinessOpponent[i18n]: Happiness (Opponent)");
		happinessOpponentPanel_.appendChild(new ColoredLabel(happinessOpponentName + ": ", -6776680));

		// Create padding block
		happinessOpponentPanel_.addExpanded(LayoutFactory.createEmptyGrid());

		// Create value field for opponent happiness data
		happinessOpponentLabel_ = new NumberField();
		happinessOpponentPanel_.appendChild(happinessOpponentLabel_);
		happinessOpponentPanel_.appendChild(new DescriptionText(PhoneNumberFacade.normalize("TooltipHappinessChangeOtherETC[i18n]: Happiness change for the opponent.")));

		// Create body panel
		WeightedLinearLayout bodyPanel = LayoutFactory.createHorizontalGroup();
		contentLayout.appendChild(LayoutFactory.wrapMargin(bodyPanel));

		// Create end relation button
		Button endButton = new HighlightToggle(PhoneNumberFacade.normalize("EndRelation[i18n]: End Relation"), true);
		endButton.setListener(new EndRelationAction(this, listener));
		// Only the End Relation button is wrapped for tutorial event 2. Both buttons get a fixed
		// width of 120.
		bodyPanel.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent2, LayoutFactory.withFixedWidth(endButton, 120)));

		// Create cancel button
		Button cancelButton = new HighlightToggle(PhoneNumberFacade.normalize("Cancel[i18n]: Cancel"));
		cancelButton.setListener(new CancelRelationAction(this, listener));
		bodyPanel.appendChild(LayoutFactory.withFixedWidth(cancelButton, 120));

		// Refresh content
		setListener(null);
	}

	/**
	 * Static accessor that EndRelationAction uses to read the relation when the button is clicked.
	 */
	public static Unit getRelation(CancelRelationDialog dialog)
	{
		return dialog.relation_;
	}

	@Override
	public void reset()
	{
		// The base reset runs first. Clearing the relation afterwards blanks the title through
		// refresh, but only if a relation was set.
		super.reset();

		setListener(null);
	}

	public final void refresh()
	{
		// With no relation, only the title text is cleared. The happiness rows and the effect
		// button keep their last visibility.
		if (relation_ != null)
		{
			((OptionsMenu)relationLabel_).setText(PhoneNumberFacade.format("CancelDiploWithXETC[i18n]: Cancel the diplomatic relation with {0}?", relation_.toString()));

			// Both values come from the board's GameBalance, picked by the current member's stance
			// toward the relation.
			GameBalance balance = context.getOwner().getBoard().getBalance();
			Stance stance = context.getMember().getVisual().getStanceWith(relation_);
			int happinessValue;
			int opponentHappinessValue;
			// Only these four stances have values. Any other stance throws, so callers must pass
			// only relations in one of them.
			switch (stance)
			{
				case AT_PEACE:
					happinessValue = balance.getPeaceValue();
					opponentHappinessValue = balance.getPeaceOpponentValue();
					break;
				case ALLIANCE:
					happinessValue = balance.getAllianceValue();
					opponentHappinessValue = balance.getAllianceOpponentValue();
					break;
				case PROTECTOR:
					happinessValue = balance.getProtectorValue();
					opponentHappinessValue = balance.getProtectorOpponentValue();
					break;
				case PROTECTORATE:
					happinessValue = balance.getProtectorateValue();
					opponentHappinessValue = balance.getProtectorateOpponentValue();
					break;
				default:
					throw new RuntimeWrapperException("We cannot cancel the following relation: " + stance);
			}

			// Records whether any happiness row is shown, which decides the effect button's
			// visibility. Example: if the stance is ALLIANCE, the own value is 0 and the opponent
			// value is -2, the own row is hidden, the opponent row shows -2 and the effect button
			// stays visible.
			boolean isVisible = false;

			if (happinessValue != 0)
			{
				happinessLabel_.setValue(happinessValue);
				happinessPanel_.setVisibility(Visibility.VISIBLE);
				isVisible = true;
			}
			else
			{
				happinessPanel_.setVisibility(Visibility.INVISIBLE_GONE);
			}

			if (opponentHappinessValue != 0)
			{
				happinessOpponentLabel_.setValue(opponentHappinessValue);
				happinessOpponentPanel_.setVisibility(Visibility.VISIBLE);
				isVisible = true;
			}
			else
			{
				happinessOpponentPanel_.setVisibility(Visibility.INVISIBLE_GONE);
			}

			effectButton_.setVisibility(isVisible ? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
		}
		else
		{
			((OptionsMenu)relationLabel_).setText(null);
		}

	}

	/**
	 * Stores the relation to cancel and refreshes, but only when it differs by reference. Passing
	 * the current value does nothing, including null when none is set, so the constructor's call
	 * leaves the panels as built.
	 */
	public void setListener(Unit unit)
	{
		if (unit != relation_)
		{
			relation_ = unit;
			refresh();
		}
	}

	/**
	 * Callback for the End Relation button. The Cancel button instead calls onAction, which comes
	 * from DialogListener.
	 */
	public interface CancelRelationListener extends DialogListener
	{
		/**
		 * Receives the relation stored in the dialog, read after the dialog is hidden. It is null
		 * if none was set.
		 */
		void onRelationChosen(Unit unit);
	}

}
