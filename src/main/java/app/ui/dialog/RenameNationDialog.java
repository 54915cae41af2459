package app.ui.dialog;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.model.card.Card;
import app.phone.util.PhoneNumberFacade;
import app.ui.AmountRow;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.HighlightToggle;
import app.ui.ReadOnlyItem;
import app.ui.StyledButton;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.layouts.LayoutFactory;
import app.layout.wrap.WeightedLinearLayout;

/**
 * The dialog appearing when detailed information about a rename nation action is to be shown to the
 * user.
 */
public class RenameNationDialog extends ActionDialog
{
	/**
	 * The callbacks for the nation rename window.
	 */
	public static interface RenameListener extends ActionDialog.DialogListener
	{
		/**
		 * Called with the nation shown when the rename was confirmed and the text the user entered
		 * for its new name.
		 */
		void onConfirm(Unit nation, String newName);
	}

	/* The nation to rename */
	public Unit nation;
	/* Whether the name is valid or not */
	public boolean nameValid;

	/* The hint label and the effect section */
	public ColoredLabel nameHint;

	public StyledButton effectSection;

	/* The expense row */
	public WeightedLinearLayout costBox;
	public AmountRow costValue;
	/* Whether the member can afford to rename the nation */
	public boolean affordable;

	/* The name input */
	public ReadOnlyItem nameInput;
	/* The button to perform the rename */
	public HighlightToggle renameButton;

	/**
	 * Creates a new dialog.
	 * 
	 * @param control The context object.
	 * @param cb      The callback object.
	 */
	public RenameNationDialog(BoardHost control, RenameListener cb)
	{
		// The listener is wrapped in a ForwardingListener, so the base dialog never holds the raw
		// callback directly.
		super(control, new ForwardingListener(cb), PhoneNumberFacade.normalize("RenameNation[i18n]: Rename Nation"), 420, 350);

		/* Initialize the dialog */
		WeightedLinearLayout content = LayoutFactory.createVerticalGroup();
		setContent(content);

		/* Create the content section */
		WeightedLinearLayout expandPanel = LayoutFactory.createVerticalGroup();
		content.addExpanded(new BaseDialog(expandPanel));

		/* Create a label that describes what the user is supposed to do */
		nameHint = new ColoredLabel(
			PhoneNumberFacade.normalize("RenameNationETC[i18n]: Enter the name you wish the nation to be called by."));
		expandPanel.addExpanded(nameHint);

		/* Create the name input field */
		WeightedLinearLayout inputLine = LayoutFactory.createVerticalGroup();
		expandPanel.appendChild(new StyledButton(PhoneNumberFacade.normalize("Name[i18n]: Name"), inputLine));

		nameInput = new ReadOnlyItem();
		nameInput.setHint(PhoneNumberFacade.normalize("EnterName[i18n]: Enter name") + "...");
		// Names are capped at 32 characters by the input field itself; nothing else in this class
		// checks the length.
		nameInput.setMaxLength(32);
		// Every edit of the name triggers a refresh of this dialog through the owner action.
		nameInput.setListener(new OwnerRefreshAction(this));
		inputLine.appendChild(nameInput);

		/* Add the effect section */
		expandPanel.appendChild(LayoutFactory.createContainerOf(5));
		WeightedLinearLayout infoLine = LayoutFactory.createVerticalGroup();

		effectSection =
			new StyledButton(PhoneNumberFacade.normalize("EffectAndExpenses[i18n]: Effect & Expenses"), infoLine);
		expandPanel.appendChild(effectSection);

		/* Create the expense section */
		Card expend =
			control.getOwner().getCostCard();
		costBox = LayoutFactory.createHorizontalGroup();
		infoLine.appendChild(costBox);

		costBox.appendChild(
			new ColoredLabel(PhoneNumberFacade.format("CostX[i18n]: Cost {0}", expend.toString()) + ": ", -6776680));

		costBox.addExpanded(LayoutFactory.createEmptyGrid());

		costValue = new AmountRow(control, null);
		costBox.appendChild(costValue);

		costBox.appendChild(
			new DescriptionText(PhoneNumberFacade.normalize("MonetaryCostETC[i18n]: The monetary cost.")));

		/* Create a horizontal panel for the buttons */
		WeightedLinearLayout options = LayoutFactory.createHorizontalGroup();
		content.appendChild(LayoutFactory.createVerticalGroup(options));

		/* Create the buttons */
		affordable = false;

		// The rename button is a ValidatedTextField bound to this dialog, so it can read nameValid
		// and affordable through the static accessors below.
		renameButton = new ValidatedTextField(this, PhoneNumberFacade.normalize("Rename[i18n]: Rename"), true);
		renameButton.setAction(new ConfirmTextAction(this, cb));
		options.appendChild(LayoutFactory.withFixedWidth(renameButton, 120));

		Button dismiss = new HighlightToggle(PhoneNumberFacade.normalize("Cancel[i18n]: Cancel"));
		dismiss.setAction(new CloseAction(this, cb));
		options.appendChild(LayoutFactory.withFixedWidth(dismiss, 120));

		/* Clear the nation */
		setListener(null);
	}

	public static boolean isNameValid(RenameNationDialog dialog)
	{
		return dialog.nameValid;
	}

	public static boolean isAffordable(RenameNationDialog dialog)
	{
		return dialog.affordable;
	}

	public static ReadOnlyItem getNameInput(RenameNationDialog dialog)
	{
		return dialog.nameInput;
	}

	public static HighlightToggle getRenameButton(RenameNationDialog dialog)
	{
		return dialog.renameButton;
	}

	/**
	 * Retrieves the current nation to rename.
	 * 
	 * @param dialog The dialog.
	 * @return The nation.
	 */
	public static Unit getNation(RenameNationDialog dialog)
	{
		return dialog.nation;
	}

	/**
	 * Runs whenever the nation changes. It rewrites the name field with the nation's current name
	 * and clears nameValid, so any earlier validation has to be redone.
	 */
	@Override
	public final void refresh()
	{
		/* Skip if no owner was set */
		if (nation == null)
		{
			// With no nation the method returns before touching costBox, affordable or the button,
			// so those keep their previous values.
			effectSection.setVisibility(Visibility.INVISIBLE_GONE);
			return;
		}

		/* Display the name and mark it as not yet validated */
		nameInput.setText(nation.toString());
		nameValid = false;

		/* Get the rename fee */
		int fee;
		// The fee depends on who is renamed. Renaming the current member's own nation uses the
		// self transfer cost, any other nation uses the other transfer cost (as MoveEffect charges).
		if (nation.equals(context.getMember()))
			fee = context.getOwner().getBoard().getBalance()
				.getSelfTransferCost();
		else
			fee = context.getOwner().getBoard().getBalance()
				.getOtherTransferCost();

		if (fee > 0)
		{
			costBox.setVisibility(Visibility.VISIBLE);
			// The fee is shown negated because it is an expense, so a fee of 50 is displayed as
			// -50.
			costValue.setAmount(-fee);

			// Affordability compares the fee with the member's health value. A fee equal to that
			// value still counts as affordable.
			if (fee > context.getMember().getHealthValue())
			{
				costValue.setColor(-40960);
				affordable = false;
			}
			else
			{
				costValue.setColor(-3092272);
				affordable = true;
			}
		}
		else
		{
			// A zero or negative fee hides the cost row and always counts as affordable.
			costBox.setVisibility(Visibility.INVISIBLE_GONE);
			affordable = true;
		}


		/* Enable the rename button for affordable costs */
		if (affordable)
			renameButton.setActivation(ActivationState.ENABLED);
		else
			renameButton.setActivation(ActivationState.DISABLED);

		/* Reveal the effect section */
		effectSection.setVisibility(Visibility.VISIBLE);
	}

	/**
	 * Returns the value it stores, so a caller can set the flag and test it in one expression.
	 */
	public static boolean setNameValid(RenameNationDialog dialog, boolean valid)
	{
		dialog.nameValid = valid;
		return valid;
	}

	/**
	 * Resets the dialog.
	 */
	@Override
	public void reset()
	{
		/* Resets the super dialog */
		super.reset();

		/* Re-set the nation */
		setListener(null);
	}

	/**
	 * Changes the current nation to rename.
	 * 
	 * @param owner The new nation or <code>null</code> to deactivate the dialog.
	 */
	public void setListener(Unit owner)
	{
		// Reference comparison: refresh runs only when a different object is passed, not on an
		// equal one.
		if (owner != nation)
		{
			/* Replace the nation */
			nation = owner;

			/* Refresh the view */
			refresh();
		}
	}
}
