package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.estate.codec.Estate;
import app.game.save.World;
import app.game.rules.TileRules;
import app.game.config.TutorialScenario;
import app.model.card.Card;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.AmountRow;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.HighlightToggle;
import app.ui.StyledButton;
import app.ui.EffectsPanel;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.layouts.LayoutFactory;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layout2.AlphaWrapper;
import app.ui.layout2.AlignedElement;
import app.ui.layout2.MaxSizeWrapper;
import app.ui.BaseDialog;

/**
 * The dialog appearing when detailed information about a construct or upgrade building action is to
 * be shown to the user.
 */
public class BuildingConstructDialog extends ActionDialog
{
	/**
	 * The callbacks for the action window.
	 */
	public static interface ConstructListener extends ActionDialog.DialogListener
	{
		/**
		 * Fires after the construct action has been applied for the selected building.
		 */
		void onConstruct();
	}

	/* The building to raise */
	public Element building;
	/* The corresponding entity info */
	public Estate buildingInfo;

	/* The description label and the icon */
	public ColoredLabel descriptionLabel;
	public AlphaWrapper icon;

	/* The expense row */
	public WeightedLinearLayout costBox;
	public AmountRow costValue;

	/* The resource cost rows */
	public WeightedLinearLayout[] resourceCostBoxes;
	public AmountRow[] resourceCostValues;

	/* The upkeep row */
	public WeightedLinearLayout upkeepBox;
	public AmountRow upkeepValue;

	/* The resource upkeep rows */
	public WeightedLinearLayout[] resourceUpkeepBoxes;
	public AmountRow[] resourceUpkeepValues;

	/* The output row */
	public WeightedLinearLayout outputBox;
	public ColoredLabel outputLabel;
	public AmountRow outputValue;

	public EffectsPanel advancementWidget;

	/* The button to perform the construction or upgrade */
	public HighlightToggle constructButton;

	/**
	 * Creates a new dialog.
	 * 
	 * @param control The context object.
	 * @param cb      The callback object.
	 */
	public BuildingConstructDialog(BoardHost control, ConstructListener cb)
	{
		// No title is given here; refresh sets it from the building info, or clears it when there
		// is none.
		super(control, cb, null, 500, 390);

		/* Initialize the dialog */
		WeightedLinearLayout content = LayoutFactory.createVerticalGroup();
		setContent(content);

		/* Create the header section */
		descriptionLabel = new ColoredLabel();

		icon = new AlphaWrapper(null, VillagerPanel.ICON_STYLE);
		DualDrawable iconWrapper = new DualDrawable();
		iconWrapper.setPrimary(new MaxSizeWrapper(new AlignedElement(icon), 60, 60));

		content.appendChild(LayoutFactory.createHorizontalStack("-..", new BaseDialog(descriptionLabel),
			LayoutFactory.createContainerOf(1),
			LayoutFactory.centerMiddle(LayoutFactory.createSizedBox(iconWrapper, 64, 64))));

		/* Create the content section */
		Card expend =
			control.getOwner().getCostCard();
		WeightedLinearLayout expandPanel = LayoutFactory.createVerticalGroup(16);
		WeightedLinearLayout elemPanel = LayoutFactory.createVerticalGroup(16);
		WeightedLinearLayout traitPanel = LayoutFactory.createVerticalGroup(16);
		costBox = LayoutFactory.createHorizontalGroup();
		elemPanel.appendChild(costBox);

		costBox.appendChild(
			new ColoredLabel(PhoneNumberFacade.format("CostX[i18n]: Cost {0}", expend.toString()) + ": ", -6776680));

		costBox.addExpanded(LayoutFactory.createEmptyGrid());

		costValue = new AmountRow(control, null);
		costBox.appendChild(costValue);

		costBox.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent41,
			new DescriptionText(
				PhoneNumberFacade.normalize("CostTooltipCashETC[i18n]: The monetary cost to build the entity."))));

		// The per-resource row arrays are sized once from getLastMatterIndex. refresh indexes them
		// with the same bound, so that count must not grow after construction.
		int size = control.getOwner().getLastMatterIndex();
		resourceCostBoxes = new WeightedLinearLayout[size];
		resourceCostValues = new AmountRow[size];

		// Index i pairs a row with getMatterAfter(i). refresh relies on the same mapping to find
		// the row for each resource.
		for (int i = 0; i < control.getOwner().getLastMatterIndex(); ++i)
		{
			Card card =
				control.getOwner().getMatterAfter(i);
			resourceCostBoxes[i] = LayoutFactory.createHorizontalGroup();
			elemPanel.appendChild(resourceCostBoxes[i]);

			resourceCostBoxes[i].appendChild(new ColoredLabel(
				PhoneNumberFacade.format("CostX[i18n]: Cost {0}", card.toString()) + ": ", -6776680));

			resourceCostBoxes[i].addExpanded(LayoutFactory.createEmptyGrid());

			resourceCostValues[i] = new AmountRow(control, card);
			resourceCostBoxes[i].appendChild(resourceCostValues[i]);

			resourceCostBoxes[i].appendChild(new DescriptionText(
				PhoneNumberFacade.format("CostTooltipItemXETC[i18n]: The amount of {0} needed to build the entity.",
					card.toString())));
		}

		expandPanel.appendChild(LayoutFactory.createContainerOf(5));
		expandPanel.appendChild(
			new StyledButton(PhoneNumberFacade.normalize("BuildCost[i18n]: Build Cost"), elemPanel));

		upkeepBox = LayoutFactory.createHorizontalGroup();
		traitPanel.appendChild(upkeepBox);

		upkeepBox.appendChild(
			new ColoredLabel(PhoneNumberFacade.format("UpkeepX[i18n]: Upkeep {0}", expend.toString()) + ": ", -6776680));

		upkeepValue = new AmountRow(control, null);
		upkeepValue.setMode(AmountRow.AmountMode.PER_TURN);
		upkeepBox.addExpanded(LayoutFactory.createEmptyGrid());
		upkeepBox.appendChild(upkeepValue);

		upkeepBox.appendChild(
			new DescriptionText(PhoneNumberFacade.normalize("UpkeepCostETC[i18n]: Upkeep cost is taken every turn.")));

		// Reuses size, so cost and upkeep arrays always have equal length.
		resourceUpkeepBoxes = new WeightedLinearLayout[size];
		resourceUpkeepValues = new AmountRow[size];

		for (int i = 0; i < control.getOwner().getLastMatterIndex(); ++i)
		{
			Card card =
				control.getOwner().getMatterAfter(i);
			resourceUpkeepBoxes[i] = LayoutFactory.createHorizontalGroup();
			traitPanel.appendChild(resourceUpkeepBoxes[i]);

			resourceUpkeepBoxes[i].appendChild(new ColoredLabel(
				PhoneNumberFacade.format("UpkeepX[i18n]: Upkeep {0}", card.toString()) + ": ", -6776680));

			resourceUpkeepValues[i] = new AmountRow(control, card);
			resourceUpkeepValues[i].setMode(AmountRow.AmountMode.PER_TURN);
			resourceUpkeepBoxes[i].addExpanded(LayoutFactory.createEmptyGrid());
			resourceUpkeepBoxes[i].appendChild(resourceUpkeepValues[i]);

			resourceUpkeepBoxes[i].appendChild(
				new DescriptionText(PhoneNumberFacade.format("ConsumeXETC[i18n]: Consumption of {0} is taken every turn.",
						card.toString())));
		}

		outputBox = LayoutFactory.createHorizontalGroup();
		traitPanel.appendChild(outputBox);

		outputLabel = new ColoredLabel(-6776680);
		outputBox.appendChild(outputLabel);

		outputValue = new AmountRow(control, null);
		outputValue.setMode(AmountRow.AmountMode.PER_TURN);
		// Output is drawn in a fixed colour regardless of value, unlike the cost rows whose colour
		// shows affordability.
		outputValue.setColor(-16733697);
		outputBox.addExpanded(LayoutFactory.createEmptyGrid());
		outputBox.appendChild(outputValue);

		outputBox.appendChild(new DescriptionText(
			PhoneNumberFacade.normalize("OutputProducedEveryTurnETC[i18n]: Output produced every turn.")));

		expandPanel.appendChild(LayoutFactory.createContainerOf(8));
		expandPanel.addExpanded(
			new StyledButton(PhoneNumberFacade.normalize("Characteristics[i18n]: Characteristics"), traitPanel));

		/* Create the advancement section */
		if (control.getOwner().getBoard().getConfig()
			.hasAdvancements())
		{
			// The advancements section exists only when the board's costs have advancements.
			// Otherwise advancementWidget stays null and refresh skips it.
			advancementWidget = new EffectsPanel(control);

			expandPanel.appendChild(LayoutFactory.createContainerOf(3));
			expandPanel.appendChild(new StyledButton(PhoneNumberFacade.normalize("Advancements[i18n]: Advancements"),
				LayoutFactory.createHorizontalStack(".-.",
					new ColoredLabel(PhoneNumberFacade.normalize("ADV[i18n]: ADV") + ": ", -6776680),
					LayoutFactory.createEmptyGrid(), advancementWidget)));
		}

		/* Add the content section */
		content.addExpanded(LayoutFactory.createHorizontalStack("-..", new BaseDialog(expandPanel),
			LayoutFactory.createContainerOf(1),
			LayoutFactory.createSizedBox(LayoutFactory.createEmptyGrid(), 64, 0)));

		/* Create the construct button */
		constructButton = new HighlightToggle(PhoneNumberFacade.normalize("Construct[i18n]: Construct"), true);
		constructButton.setAction(new ApplyAction(this, control, cb));
		content.appendChild(
			LayoutFactory.withFixedHeight(
				TutorialFactory.create(TutorialScenario.tutorialEvent40, constructButton), 64));

		/* Initialize the view */
		refresh();
	}

	/**
	 * Retrieves the current building to raise.
	 * 
	 * @param dialog The dialog.
	 * @return The building.
	 */
	public static Element getBuilding(BuildingConstructDialog dialog)
	{
		return dialog.building;
	}

	/**
	 * Retrieves the current entity info.
	 * 
	 * @param dialog The dialog.
	 * @return The entity info.
	 */
	public static Estate getBuildingInfo(BuildingConstructDialog dialog)
	{
		return dialog.buildingInfo;
	}

	/**
	 * Resets the dialog.
	 */
	@Override
	public void reset()
	{
		/* Resets the super dialog */
		super.reset();

		/* Re-set the active entity */
		setBuilding(null, null);
	}

	/**
	 * Requires buildingInfo to be non-null whenever building is non-null. Only building is tested
	 * before buildingInfo is used.
	 */
	@Override
	public final void refresh()
	{
		/* Clear the view if no entity was set */
		if (building == null)
		{
			// The empty state zeroes the cost and upkeep amounts but leaves row visibility as it
			// was.
			setTitle(null);
			icon.setDrawable(null);

			descriptionLabel.setText(null);
			costValue.setAmount(0);
			upkeepValue.setAmount(0);

			if (advancementWidget != null)
				advancementWidget.setData(null);

			return;
		}

		/* Display the title and image values */
		World board = context.getOwner();
		setTitle(PhoneNumberFacade.normalize(buildingInfo.getName()));
		icon.setDrawable(
			((TileRules) context).getTileRules().estateEntryOf(buildingInfo).getActivePrimary());

		/* Display the description and element values */
		descriptionLabel.setText(PhoneNumberFacade.normalize(buildingInfo.getTitle()));

		/* Display the expense value and reveal the section */
		if (buildingInfo.hasCost(board.getCostCard()))
		{
			// Costs are shown negated as expenses. The colour turns to the warning value when the
			// cost exceeds the member's health value, for example cost 120 against 100.
			costValue.setAmount(-buildingInfo.costOf(board.getCostCard()));

			costValue.setColor(buildingInfo.costOf(board.getCostCard())
				> context.getMember().getHealthValue() ? -40960 : -3092272);
			costBox.setVisibility(Visibility.VISIBLE);
		}
		else
		{
			costBox.setVisibility(Visibility.INVISIBLE_GONE);
		}

		/* Check all resources for costs */
		for (int i = 0; i < board.getLastMatterIndex(); ++i)
		{
			Card card = board.getMatterAfter(i);

			/* Display the expense value and reveal the section */
			if (buildingInfo.hasCost(card))
			{
				resourceCostValues[i].setAmount(-buildingInfo.costOf(card));

				// Each resource cost is compared with the member's card count for that card,
				// mirroring the money check above.
				resourceCostValues[i].setColor(buildingInfo.costOf(card)
					> context.getMember().getCardCount(card) ? -40960 : -3092272);
				resourceCostBoxes[i].setVisibility(Visibility.VISIBLE);
			}
			else
			{
				resourceCostBoxes[i].setVisibility(Visibility.INVISIBLE_GONE);
			}
		}

		/* Display the upkeep value and reveal the section */
		if (buildingInfo.hasConsumed(board.getCostCard()))
		{
			upkeepValue.setAmount(-buildingInfo.consumedOf(board.getCostCard()));
			upkeepBox.setVisibility(Visibility.VISIBLE);
		}
		else
		{
			upkeepBox.setVisibility(Visibility.INVISIBLE_GONE);
		}

		/* Check all resources for upkeeps */
		for (int i = 0; i < board.getLastMatterIndex(); ++i)
		{
			Card card = board.getMatterAfter(i);

			/* Display the upkeep value and reveal the section */
			if (buildingInfo.hasConsumed(card))
			{
				resourceUpkeepValues[i].setAmount(-buildingInfo.consumedOf(card));
				resourceUpkeepBoxes[i].setVisibility(Visibility.VISIBLE);
			}
			else
			{
				resourceUpkeepBoxes[i].setVisibility(Visibility.INVISIBLE_GONE);
			}
		}

		/* Check if we have to display an output and reveal the section */
		if (buildingInfo.hasTier())
		{
			outputLabel.setText(
				PhoneNumberFacade.format("OutputX[i18n]: Output {0}", buildingInfo.getOutput().toString()) + ": ");
			outputValue.setResource(buildingInfo.getOutput());
			// The tier value is shown as the per-turn output amount of the output resource.
			outputValue.setAmount(buildingInfo.getTier());
			outputBox.setVisibility(Visibility.VISIBLE);
		}
		else
		{
			outputBox.setVisibility(Visibility.INVISIBLE_GONE);
		}

		/* Check if we have to display advancements */
		if (advancementWidget != null)
		{
			/* Display the advancements */
			advancementWidget.setData(buildingInfo.getFallback());
		}

		/* Enable the construct button for affordable costs */
		if (buildingInfo.canAffordCosts(context.getMember()))
			constructButton.setActivation(ActivationState.ENABLED);
		else
			constructButton.setActivation(ActivationState.DISABLED);
	}

	/**
	 * Changes the current building to raise.
	 * 
	 * @param selection The new building.
	 * @param info      The entity info or <code>null</code> for no entity info.
	 */
	public void setBuilding(Element selection, Estate info)
	{
		// Refreshes if either reference changes, so passing the same building with new info still
		// updates the view.
		if (selection != building || info != buildingInfo)
		{
			/* Replace the selection and entity info */
			building = selection;
			buildingInfo = info;

			/* Refresh the view */
			refresh();
		}
	}
}
