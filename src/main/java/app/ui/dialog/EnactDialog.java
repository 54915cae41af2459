/*
 * Builds and maintains a dialog that previews enacting an Army item on an Element: a description,
 * a collapsible expense section with a monetary cost row, one cost row per material, a happiness
 * row and a growth row, plus Enact and Cancel buttons. The constructor builds every row once,
 * sized from the World's material count. refresh() then shows, hides, fills and colours those rows
 * from the current element, enactment and session member. setEnactment stores a new pair and
 * refreshes only when either reference changes, and reset clears both through it. When an element
 * and a member are present, Enact is enabled only if every shown cost is affordable.
 */
package app.ui.dialog;

import static app.phone.util.PhoneNumberFacade.format;
import static app.phone.util.PhoneNumberFacade.normalize;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.diplomacy.Unit;
import app.estate.codec.Army;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.model.card.Card;
import app.ui.AmountRow;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.HighlightToggle;
import app.ui.NumberField;
import app.ui.StyledButton;
import app.ui.layouts.LayoutFactory;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

public class EnactDialog extends ActionDialog
{
	/**
	 * The element the enactment would apply to; refresh fills the expense section only while this
	 * and the session member are both non-null.
	 */
	public Element offense;
	/**
	 * The item being previewed; refresh reads its label, costs, level and count, and getEnactment
	 * exposes it statically.
	 */
	public Army enactment;

	public ColoredLabel descriptionLabel;
	public StyledButton effectSection;
	public WeightedLinearLayout costSection;
	public AmountRow monetaryInput;
	/**
	 * Parallel arrays indexed by material position, one row and one amount field per
	 * getMatterAfter(idx); refresh walks the same getLastMatterIndex() bound, so the World's
	 * material count must not change after construction.
	 */
	public WeightedLinearLayout[] costSections;
	public AmountRow[] costInputs;
	public WeightedLinearLayout happinessSection;
	public NumberField happinessInput;
	public WeightedLinearLayout growthSection;
	public NumberField growthInput;
	public HighlightToggle enactButton;

	public EnactDialog(BoardHost context, EnactListener listener)
	{
		super(context, listener, normalize("Enact[i18n]: Enact"));

		WeightedLinearLayout contentLayout = LayoutFactory.createVerticalGroup();
		setContent(contentLayout);

		WeightedLinearLayout segmentLayout = LayoutFactory.createVerticalGroup();
		contentLayout.addExpanded(new BaseDialog(segmentLayout));

		this.descriptionLabel = new ColoredLabel();
		segmentLayout.addExpanded(this.descriptionLabel);

		WeightedLinearLayout expensesLayout = LayoutFactory.createVerticalGroup();
		this.effectSection = new StyledButton(normalize("EffectAndExpenses[i18n]: Effect & Expenses"), expensesLayout);
		segmentLayout.appendChild(this.effectSection);

		// The monetary row is built for the World's cost card, and its AmountRow gets null as its
		// material, unlike the per-material rows below.
		Card monetaryCard = ((World)((SessionHost)context).getOwner()).getCostCard();
		this.costSection = LayoutFactory.createHorizontalGroup();
		expensesLayout.appendChild(this.costSection);
		ColoredLabel costLabel = new ColoredLabel(format("CostX[i18n]: Cost {0}", monetaryCard.toString()) + ": ", -6776680);
		this.costSection.appendChild(costLabel);
		this.costSection.addExpanded(LayoutFactory.createEmptyGrid());
		this.monetaryInput = new AmountRow(context, null);
		this.costSection.appendChild(this.monetaryInput);
		DescriptionText monetaryDescription = new DescriptionText(normalize("MonetaryCostETC[i18n]: The monetary cost."));
		this.costSection.appendChild(monetaryDescription);

		// One row per material index from 0 to getLastMatterIndex()-1; with a count of zero both
		// arrays are empty and only the monetary, happiness and growth rows exist.
		this.costSections = new WeightedLinearLayout[((World)((SessionHost)context).getOwner()).getLastMatterIndex()];
		this.costInputs = new AmountRow[((World)((SessionHost)context).getOwner()).getLastMatterIndex()];
		for(int idx = 0; idx < ((World)((SessionHost)context).getOwner()).getLastMatterIndex(); idx++)
		{
			Card material = ((World)((SessionHost)context).getOwner()).getMatterAfter(idx);
			this.costSections[idx] = LayoutFactory.createHorizontalGroup();
			expensesLayout.appendChild(this.costSections[idx]);
			ColoredLabel matLabel = new ColoredLabel(format("CostX[i18n]: Cost {0}", material.toString()) + ": ", -6776680);
			this.costSections[idx].appendChild(matLabel);
			this.costSections[idx].addExpanded(LayoutFactory.createEmptyGrid());
			this.costInputs[idx] = new AmountRow(context, material);
			this.costSections[idx].appendChild(this.costInputs[idx]);
			DescriptionText matDescription = new DescriptionText(format("NeededXTooltipETC[i18n]: {0} required.", material.toString()));
			this.costSections[idx].appendChild(matDescription);
		}

		WeightedLinearLayout happinessLayout = LayoutFactory.createHorizontalGroup();
		expensesLayout.appendChild(happinessLayout);
		this.happinessSection = happinessLayout;
		ColoredLabel happinessLabel = new ColoredLabel(normalize("Happiness[i18n]: Happiness") + ": ", -6776680);
		happinessLayout.appendChild(happinessLabel);
		happinessLayout.addExpanded(LayoutFactory.createEmptyGrid());
		// Happiness and growth use plain NumberFields rather than AmountRows, so refresh never
		// gives them an affordability colour.
		this.happinessInput = new NumberField();
		happinessLayout.appendChild(this.happinessInput);
		DescriptionText happinessDescription = new DescriptionText(normalize("TooltipOutputHappinessETC[i18n]: Happiness increase."));
		happinessLayout.appendChild(happinessDescription);

		WeightedLinearLayout growthLayout = LayoutFactory.createHorizontalGroup();
		expensesLayout.appendChild(growthLayout);
		this.growthSection = growthLayout;
		ColoredLabel growthLabel = new ColoredLabel(normalize("PopulationGrowth[i18n]: Population Growth") + ": ", -6776680);
		growthLayout.appendChild(growthLabel);
		growthLayout.addExpanded(LayoutFactory.createEmptyGrid());
		this.growthInput = new NumberField();
		growthLayout.appendChild(this.growthInput);
		DescriptionText growthDescription = new DescriptionText(normalize("TooltipOutputResidentsETC[i18n]: Population growth factor."));
		growthLayout.appendChild(growthDescription);

		WeightedLinearLayout buttonLayout = LayoutFactory.createHorizontalGroup();
		contentLayout.appendChild(LayoutFactory.wrapMargin(buttonLayout));

		this.enactButton = new HighlightToggle(normalize("Enact[i18n]: Enact"), true);
		// Enact closes with a result through CloseWithResultListener; Cancel uses
		// EnactCancelListener, which closes and calls onAction.
		this.enactButton.setListener(new CloseWithResultListener(this, listener));
		buttonLayout.appendChild(LayoutFactory.withFixedWidth(this.enactButton, 120));

		HighlightToggle cancelButton = new HighlightToggle(normalize("Cancel[i18n]: Cancel"));
		cancelButton.setListener(new EnactCancelListener(this, listener));
		buttonLayout.appendChild(LayoutFactory.withFixedWidth(cancelButton, 120));

		// The first refresh runs with no element set, so the label is cleared and the expense
		// section hidden until setEnactment is called.
		this.refresh();
	}
	/**
	 * Static read of the current enactment; it is null after reset.
	 */
	public static Army getEnactment(EnactDialog dialog) { return dialog.enactment; }
	@Override
	public void reset()
	{
		// Clearing goes through setEnactment, so a refresh happens only if a pair was set, which
		// hides the expense section again.
		super.reset();
		this.setEnactment(null, null);
	}

	@Override
	public void onHide()
	{
		super.onHide();
		this.enactButton.invalidate();
	}

	public final void refresh()
	{
		// The session member is passed to costFor and canAfford; if it is null, the empty state is
		// shown even when an element is set.
		Unit unit = (Unit)((SessionHost)super.context).getMember();

		if(this.offense != null && unit != null)
		{
			this.descriptionLabel.setText(normalize(enactment.getLabel()));
			// Starts true and becomes false as soon as any shown cost fails canAfford; hidden zero
			// costs never clear it.
			boolean hasEnoughStructures = true;
			// Visibility depends on the item's base costOf, while the displayed amount comes from
			// costFor with the unit and element, so the two values can differ.
			if(this.enactment.costOf(((World)((SessionHost)super.context).getOwner()).getCostCard()) > 0)
			{
				this.costSection.setVisibility(Visibility.VISIBLE);
				// Amounts are shown negated as an expense: a costFor of 50 is displayed as -50.
				this.monetaryInput.setAmount(-this.enactment.costFor(unit, offense, ((World)((SessionHost)super.context).getOwner()).getCostCard()));
				int textColor;
				// An unaffordable cost gets one text colour and blocks the button; an affordable
				// one gets the other colour.
				if(!this.enactment.canAfford(unit, offense, ((World)((SessionHost)super.context).getOwner()).getCostCard()))
				{
					textColor = -40960;
					hasEnoughStructures = false;
				}
				else
				{
					textColor = -3092272;
				}

				this.monetaryInput.setColor(textColor);
			}
			else
			{
				this.costSection.setVisibility(Visibility.INVISIBLE_GONE);
			}

			for(int idx = 0; idx < ((World)((SessionHost)super.context).getOwner()).getLastMatterIndex(); idx++)
			{
				Card material = ((World)((SessionHost)super.context).getOwner()).getMatterAfter(idx);
				// Same rule per material: rows whose costOf is zero or less are hidden and cannot
				// block the button.
				if(this.enactment.costOf(material) > 0)
				{
					this.costSections[idx].setVisibility(Visibility.VISIBLE);
					this.costInputs[idx].setAmount(-this.enactment.costFor(unit, offense, material));
					int textColor;
					if(!this.enactment.canAfford(unit, offense, material))
					{
						textColor = -40960;
						hasEnoughStructures = false;
					}
					else
					{
						textColor = -3092272;
					}

					this.costInputs[idx].setColor(textColor);
				}
				else
				{
					this.costSections[idx].setVisibility(Visibility.INVISIBLE_GONE);
				}
			}

			if(this.enactment.hasLevel())
			{
				int happiness = enactment.getLevel();
				// the resulting happiness is capped at 100
				if(offense.getLink().getHappiness() + happiness > 100)
					happiness = 100 - offense.getLink().getHappiness();

				// With a linked happiness of 85 and a level of 30, the sum 115 exceeds the cap, so
				// the field shows 15; with a happiness of 60 it shows the full 30.
				this.happinessInput.setValue(happiness);
				this.happinessSection.setVisibility(Visibility.VISIBLE);
			}
			else
			{
				this.happinessSection.setVisibility(Visibility.INVISIBLE_GONE);
			}

			if(this.enactment.hasCount())
			{
				// The growth count is shown as is, with no cap.
				int count = this.enactment.getCount();
				this.growthInput.setValue(count);
				this.growthSection.setVisibility(Visibility.VISIBLE);
			}
			else
			{
				this.growthSection.setVisibility(Visibility.INVISIBLE_GONE);
			}

			// Enabled only if no visible cost failed canAfford; when every cost is zero the button
			// is always enabled.
			if(hasEnoughStructures)
			{
				this.enactButton.setActivation(ActivationState.ENABLED);
			}
			else
			{
				this.enactButton.setActivation(ActivationState.DISABLED);
			}
			this.effectSection.setVisibility(Visibility.VISIBLE);
		}
		else
		{
			// Empty state: the label is cleared and the whole expense section hidden, while the
			// button's activation is left as it was.
			this.descriptionLabel.setText(null);
			this.effectSection.setVisibility(Visibility.INVISIBLE_GONE);
		}
	}
	public void setEnactment(Element offense, Army enactment)
	{
		// Compared by reference, so passing the same pair again does not refresh; call refresh()
		// directly to pick up changed values inside the same objects.
		if(offense != this.offense || enactment != this.enactment)
		{
			this.offense = offense;
			this.enactment = enactment;
			this.refresh();
		}
	}

	/**
	 * Listener type the dialog is built with; both button handlers receive it, and
	 * onEnactmentSelected takes the chosen item.
	 */
	public interface EnactListener extends DialogListener
	{
		void onEnactmentSelected(Army enactment);
	}
}
