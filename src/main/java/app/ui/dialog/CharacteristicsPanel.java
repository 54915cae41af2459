/*
 * Builds a dialog that shows one estate plan's per-turn upkeep, per-matter consumption and output,
 * plus advancements when the board config has them, for a selected city. The constructor lays out
 * every section once. setSelection stores the city and plan, then calls updateView, which fills in
 * or hides each section from the plan. Closing the dialog clears the selection. The info button's
 * click goes through PlanSelectTask, which reads the current plan with getSelectedPlan at click
 * time.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.audio.SoundBank;
import app.diplomacy.Stats;
import app.game.save.World;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.model.card.Card;
import app.phone.util.PhoneNumberFacade;
import app.ui.ColoredLabel;
import app.ui.AmountRow;
import app.ui.DescriptionText;
import app.ui.EffectsPanel;
import app.ui.HighlightToggle;
import app.ui.StyledButton;
import app.ui.BaseDialog;
import app.ui.layout2.AlignedElement;
import app.ui.layout2.AlphaWrapper;
import app.ui.layout2.ImageElement;
import app.ui.layout2.MaxSizeWrapper;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;

public class CharacteristicsPanel extends ActionDialog {

	public app.civ.Element selectedCity;
	public app.estate.codec.Estate selectedPlan;
	public ColoredLabel descriptionLabel;
	public AlphaWrapper emblemImage;
	public WeightedLinearLayout upkeepSection;
	public AmountRow upkeepAmount;
	/**
	 * Holds one column per matter index, from 0 to getLastMatterIndex() - 1, as read from the
	 * world at construction. updateView reads that bound again and indexes these arrays with it,
	 * so it relies on the count staying the same.
	 */
	public WeightedLinearLayout consumeSections[];
	public AmountRow consumeAmounts[];
	public WeightedLinearLayout outputSection;
	public ColoredLabel outputLabel;
	public AmountRow outputAmount;
	public HighlightToggle infoButton;
	/**
	 * Stays null when the board config has no advancements, so every use checks for null first.
	 */
	public EffectsPanel advancementsPanel;

	public interface PlanListener extends ActionDialog.DialogListener {

		void onPlanSelected(app.estate.codec.Estate plan);
	}

	public CharacteristicsPanel(BoardHost context, PlanListener planListener) {
		super(context, planListener, null, 430, 300);

		WeightedLinearLayout mainLayout = LayoutFactory.createVerticalGroup();
		setContent(mainLayout);
		descriptionLabel = new ColoredLabel();
		emblemImage = new AlphaWrapper(null, ProvinceMapOverlay.DEFAULT_ICON);
		DualDrawable tileFrameDrawable = new DualDrawable();
		tileFrameDrawable.setPrimary(new MaxSizeWrapper(new AlignedElement(emblemImage), 60, 60));
		mainLayout.appendChild(LayoutFactory.createHorizontalStack("-..", new BaseDialog(descriptionLabel),
				LayoutFactory.createContainerOf(1),
				LayoutFactory.wrapMargin(LayoutFactory.createSizedBox(tileFrameDrawable, 64, 64))));
		World game = context.getOwner();
		WeightedLinearLayout largeLayoutContainer = LayoutFactory.createHorizontalGroup(16);
		WeightedLinearLayout cityDataLayout = LayoutFactory.createHorizontalGroup(16);

		upkeepSection = LayoutFactory.createVerticalGroup();
		cityDataLayout.appendChild(upkeepSection);
		upkeepSection.appendChild(new ColoredLabel(PhoneNumberFacade.format("UpkeepX[i18n]: Upkeep {0}", game.getUpkeepCard().toString()) + ": ", 0xFF989898));
		upkeepAmount = new AmountRow(context, null);
		upkeepAmount.setMode(AmountRow.AmountMode.PER_TURN);
		upkeepSection.addExpanded(LayoutFactory.createEmptyGrid());
		upkeepSection.appendChild(upkeepAmount);
		upkeepSection.appendChild(new DescriptionText(PhoneNumberFacade.normalize("UpkeepCostETC[i18n]: Upkeep cost is taken every turn.")));
		consumeSections = new WeightedLinearLayout[game.getLastMatterIndex()];
		consumeAmounts = new AmountRow[game.getLastMatterIndex()];
		// Builds one column per matter card, in index order. Each column mirrors the upkeep
		// column, except that the card is passed to AmountRow.
		for (int i = 0; i < game.getLastMatterIndex(); i++) {
			final Card card = game.getMatterAfter(i);

			consumeSections[i] = LayoutFactory.createVerticalGroup();
			cityDataLayout.appendChild(consumeSections[i]);
			consumeSections[i].appendChild(new ColoredLabel(PhoneNumberFacade.format("UpkeepX[i18n]: Upkeep {0}", card.toString()) + ": ", 0xFF989898));
			consumeAmounts[i] = new AmountRow(context, card);
			consumeAmounts[i].setMode(AmountRow.AmountMode.PER_TURN);
			consumeSections[i].addExpanded(LayoutFactory.createEmptyGrid());
			consumeSections[i].appendChild(consumeAmounts[i]);
			consumeSections[i].appendChild(new DescriptionText(
					PhoneNumberFacade.format("ConsumeXETC[i18n]: Consumption of {0} is taken every turn.", card.toString())));
		}

		outputSection = LayoutFactory.createVerticalGroup();
		cityDataLayout.appendChild(outputSection);
		outputLabel = new ColoredLabel(0xFF989898);
		outputSection.appendChild(outputLabel);
		outputAmount = new AmountRow(context, null);
		outputAmount.setMode(AmountRow.AmountMode.PER_TURN);
		outputAmount.setColor(0xFF00A9FF);
		outputSection.addExpanded(LayoutFactory.createEmptyGrid());
		outputSection.appendChild(outputAmount);
		outputSection.appendChild(new DescriptionText(PhoneNumberFacade.normalize("OutputProducedEveryTurnETC[i18n]: Output produced every turn.")));
		infoButton = new HighlightToggle();
		infoButton.setIcon(new ImageElement(SoundBank.getIconSheet(), 88, 0, 24, 24));
		// The listener gets whatever plan is selected when the button is clicked, not the plan
		// selected at construction.
		infoButton.setListener(new PlanSelectTask(this, planListener));
		largeLayoutContainer.addExpanded(new StyledButton(PhoneNumberFacade.normalize("Characteristics[i18n]: Characteristics"), cityDataLayout));
		largeLayoutContainer.appendChild(LayoutFactory.createContainerOf(3));
		// The Advancements button and its spacer are added only when the board config enables
		// advancements, which leaves advancementsPanel null otherwise.
		if (context.getOwner().getBoard().getConfig().hasAdvancements()) {
			advancementsPanel = new EffectsPanel(context);
			largeLayoutContainer.appendChild(new StyledButton(PhoneNumberFacade.normalize("Advancements[i18n]: Advancements"), LayoutFactory.createHorizontalStack(".-.",
					new ColoredLabel(PhoneNumberFacade.normalize("ADV[i18n]: ADV") + ": ", 0xFF989898), LayoutFactory.createEmptyGrid(), advancementsPanel)));
			largeLayoutContainer.appendChild(LayoutFactory.createContainerOf(3));
		}

		BaseDialog selectionGrid = new BaseDialog(largeLayoutContainer);

		mainLayout.addExpanded(LayoutFactory.createHorizontalStack("-..", selectionGrid, LayoutFactory.createContainerOf(1), LayoutFactory.createSizedBox(infoButton, 64, 64)));
		// No selection exists yet, so this call takes the empty branch and starts the dialog
		// cleared.
		updateView();
	}

	/**
	 * Static accessor that PlanSelectTask uses to read the plan at click time.
	 */
	public static app.estate.codec.Estate getSelectedPlan(CharacteristicsPanel panel) {
		return panel.selectedPlan;
	}

	@Override
	public void onClose() {
		super.onClose();
		// Clearing both fields makes the next setSelection with any non-null pair differ, so the
		// view always redraws on reopen.
		setSelection(null, null);
	}

	/**
	 * selectedCity acts only as the switch and as the source of the tier check, while selectedPlan
	 * is used without a null check. A non-null city therefore needs a non-null plan.
	 */
	public final void updateView() {
		if (selectedCity != null) {
			World game = context.getOwner();

			setTitle(PhoneNumberFacade.normalize(selectedPlan.getName()));
			emblemImage.setDrawable(context.getTileRules().estateEntryOf(selectedPlan).getActivePrimary());
			descriptionLabel.setText(PhoneNumberFacade.normalize(selectedPlan.getTitle()));
			if (selectedPlan.hasConsumed(context.getOwner().getUpkeepCard())) {
				// Consumption is shown as a negative per-turn amount: a consumedOf of 3 displays
				// as -3.
				upkeepAmount.setAmount(-selectedPlan.consumedOf(context.getOwner().getUpkeepCard()));
				upkeepSection.setVisibility(Visibility.VISIBLE);
			} else {
				upkeepSection.setVisibility(Visibility.INVISIBLE_GONE);
			}
			for (int i = 0; i < context.getOwner().getLastMatterIndex(); i++) {
				final Card card = context.getOwner().getMatterAfter(i);

				if (selectedPlan.hasConsumed(card)) {
					consumeAmounts[i].setAmount(-selectedPlan.consumedOf(card));
					consumeSections[i].setVisibility(Visibility.VISIBLE);
				} else {
					consumeSections[i].setVisibility(Visibility.INVISIBLE_GONE);
				}
			}
			// The output amount is the plan's tier value, and its resource is set from getOutput
			// before each display.
			if (selectedPlan.hasTier()) {
				outputLabel.setText(PhoneNumberFacade.format("OutputX[i18n]: Output {0}", selectedPlan.getOutput().toString()) + ": ");
				outputAmount.setResource(selectedPlan.getOutput());
				outputAmount.setAmount(selectedPlan.getTier());
				outputSection.setVisibility(Visibility.VISIBLE);
			} else {
				outputSection.setVisibility(Visibility.INVISIBLE_GONE);
			}
			if (advancementsPanel != null) {
				advancementsPanel.setData(selectedPlan.getFallback());
			}
			// The button shows only when the city's link value reaches the board settings tier and
			// the plan is ready. For example, a link value of 2 against a tier of 3 keeps it
			// invisible whatever isReady returns.
			if (selectedCity.getLink().getValue() >= game.getBoard().getSettings().getTier()) {
				infoButton.setVisibility((selectedPlan.isReady()) ? Visibility.VISIBLE : Visibility.INVISIBLE);
			} else {
				infoButton.setVisibility(Visibility.INVISIBLE);
			}
		} else {
			// Only the title, emblem, description, upkeep amount and advancements are reset here.
			// The consume and output sections keep their last values and visibility.
			setTitle(null);
			emblemImage.setDrawable(null);
			descriptionLabel.setText(null);
			upkeepAmount.setAmount(0);
			if (advancementsPanel != null) {
				advancementsPanel.setData((Stats)null);
			}
		}
	}

	public void setSelection(app.civ.Element city, app.estate.codec.Estate plan) {
		// The comparison is by reference, so passing the same city and plan again skips the
		// redraw.
		if (city != selectedCity || plan != selectedPlan) {
			selectedCity = city;
			selectedPlan = plan;
			updateView();
		}
	}
}
