/*
 * Builds the offense-equip dialog's rows once, one monetary row plus one per World material, and
 * refresh() fills them from the current element's style. Each cost row is shown only when the
 * style's getOffenseCost for that card is positive, and it is compared with what the session
 * member holds: getHealthValue() for the cost card and getEffectOn(material) for materials.
 * setOffense refreshes only when the element reference changes, and reset clears it. The Equip
 * button, wrapped for a tutorial event, is enabled only when every shown cost fits.
 */
package app.ui.dialog;

import static app.phone.util.PhoneNumberFacade.format;
import static app.phone.util.PhoneNumberFacade.normalize;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.diplomacy.Unit;
import app.game.config.TutorialScenario;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.model.card.Card;
import app.tutorial.TutorialFactory;
import app.ui.AmountRow;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.HighlightToggle;
import app.ui.NumberField;
import app.ui.StyledButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

/**
 * Dialog asking whether to equip an element with enhanced offensive capabilities,
 * displaying the monetary and material costs and the effect.
 */
public class OffenseDialog extends ActionDialog
{
	/**
	 * Element being equipped; null means the empty state, in which refresh clears the label and
	 * hides the expense section.
	 */
	public Element offense;

	public ColoredLabel descriptionLabel;
	public StyledButton effectSection;
	public WeightedLinearLayout costSection;
	public AmountRow monetaryInput;
	/**
	 * Parallel arrays indexed by material position; refresh walks the same getLastMatterIndex()
	 * bound, so the World's material count must not change after construction.
	 */
	public WeightedLinearLayout[] costSections;
	public AmountRow[] costInputs;
	public NumberField effectInput;
	public HighlightToggle equipButton;

	public OffenseDialog(BoardHost context, OffenseListener listener)
	{
		super(context, listener, normalize("Offense[i18n]: Offense"));

		WeightedLinearLayout contentLayout = LayoutFactory.createVerticalGroup();
		setContent(contentLayout);

		WeightedLinearLayout segmentLayout = LayoutFactory.createVerticalGroup();
		contentLayout.addExpanded(new BaseDialog(segmentLayout));

		descriptionLabel = new ColoredLabel();
		segmentLayout.addExpanded(descriptionLabel);

		WeightedLinearLayout expensesLayout = LayoutFactory.createVerticalGroup();
		effectSection = new StyledButton(normalize("EffectAndExpenses[i18n]: Effect & Expenses"), expensesLayout);
		segmentLayout.appendChild(effectSection);

		Card monetaryCard = ((World)((SessionHost)context).getOwner()).getCostCard();
		costSection = LayoutFactory.createHorizontalGroup();
		expensesLayout.appendChild(costSection);
		ColoredLabel costLabel = new ColoredLabel(format("CostX[i18n]: Cost {0}", monetaryCard.toString()) + ": ", -6776680);
		costSection.appendChild(costLabel);
		costSection.addExpanded(LayoutFactory.createEmptyGrid());
		// The monetary AmountRow gets a null material, while each per-material row below gets its
		// Card.
		monetaryInput = new AmountRow(context, null);
		costSection.appendChild(monetaryInput);
		DescriptionText monetaryDescription = new DescriptionText(normalize("MonetaryCostETC[i18n]: The monetary cost."));
		costSection.appendChild(monetaryDescription);

		// With a material count of zero both arrays are empty and only the monetary and effect
		// rows appear.
		costSections = new WeightedLinearLayout[((World)((SessionHost)context).getOwner()).getLastMatterIndex()];
		costInputs = new AmountRow[((World)((SessionHost)context).getOwner()).getLastMatterIndex()];
		for (int idx = 0; idx < ((World)((SessionHost)context).getOwner()).getLastMatterIndex(); idx++)
		{
			Card material = ((World)((SessionHost)context).getOwner()).getMatterAfter(idx);
			costSections[idx] = LayoutFactory.createHorizontalGroup();
			expensesLayout.appendChild(costSections[idx]);
			ColoredLabel matLabel = new ColoredLabel(format("CostX[i18n]: Cost {0}", material.toString()) + ": ", -6776680);
			costSections[idx].appendChild(matLabel);
			costSections[idx].addExpanded(LayoutFactory.createEmptyGrid());
			costInputs[idx] = new AmountRow(context, material);
			costSections[idx].appendChild(costInputs[idx]);
			DescriptionText matDescription = new DescriptionText(format("NeededXTooltipETC[i18n]: {0} required.", material.toString()));
			costSections[idx].appendChild(matDescription);
		}

		WeightedLinearLayout effectLayout = LayoutFactory.createHorizontalGroup();
		expensesLayout.appendChild(effectLayout);
		ColoredLabel effectLabel = new ColoredLabel(normalize("Effect[i18n]: Effect") + ": ", -6776680);
		effectLayout.appendChild(effectLabel);
		effectLayout.addExpanded(LayoutFactory.createEmptyGrid());
		// A plain NumberField showing the style's offense points; unlike the cost rows, it is
		// never coloured or hidden on its own.
		effectInput = new NumberField();
		effectLayout.appendChild(effectInput);
		DescriptionText effectText = new DescriptionText(normalize("OffenseETC[i18n]: Losses inflicted on the enemy are increased by the given effect percentage."));
		effectLayout.appendChild(effectText);

		WeightedLinearLayout buttonLayout = LayoutFactory.createHorizontalGroup();
		contentLayout.appendChild(LayoutFactory.wrapMargin(buttonLayout));

		equipButton = new HighlightToggle(normalize("Equip[i18n]: Equip"), true);
		// Equip confirms through ConfirmListener2 and Cancel goes to ConfirmCloseListener; both
		// receive this dialog and the listener.
		equipButton.setListener(new ConfirmListener2(this, listener));
		// The fixed-width Equip button is passed through TutorialFactory.attach with
		// tutorialEvent28 before it is added to the row.
		buttonLayout.appendChild(TutorialFactory.attach(TutorialScenario.tutorialEvent28, LayoutFactory.withFixedWidth(equipButton, 120)));

		Button cancelButton = new HighlightToggle(normalize("Cancel[i18n]: Cancel"));
		cancelButton.setListener(new ConfirmCloseListener(this, listener));
		buttonLayout.appendChild(LayoutFactory.withFixedWidth(cancelButton, 120));

		// The first refresh runs with no element, leaving the label empty and the expense section
		// hidden.
		refresh();
	}
	/**
	 * Static read of the current element; it is null after reset.
	 */
	public static Element getOffense(OffenseDialog dialog)
	{
		return dialog.offense;
	}

	@Override
	public void reset()
	{
		super.reset();
		// Goes through setOffense, so a refresh happens only if an element was set.
		this.setOffense(null);
	}

	@Override
	public void onHide()
	{
		super.onHide();
		this.equipButton.invalidate();
	}

	public final void refresh()
	{
		if(this.offense != null)
		{
			this.descriptionLabel.setText(format("EquipX[i18n]: Equip the {0} with enhanced offensive capabilities?", this.offense.getRecord().toString()));
			// Starts true and turns false on any shown cost that exceeds the member's holdings;
			// hidden zero costs cannot clear it.
			boolean hasEnoughStructures = true;
			if(this.offense.getStyle().getOffenseCost(((World)((SessionHost)super.context).getOwner()).getCostCard()) > 0)
			{
				this.costSection.setVisibility(Visibility.VISIBLE);
				// Shown negated as an expense: an offense cost of 40 is displayed as -40.
				this.monetaryInput.setAmount(-this.offense.getStyle().getOffenseCost(((World)((SessionHost)super.context).getOwner()).getCostCard()));
				int textColor;
				// The monetary cost is compared with the member's getHealthValue(): with 40 needed
				// and 30 held, 40 > 30, so the row takes the unaffordable colour and Equip is
				// disabled; equal amounts count as affordable.
				if(this.offense.getStyle().getOffenseCost(((World)((SessionHost)super.context).getOwner()).getCostCard()) > ((Unit)((SessionHost)super.context).getMember()).getHealthValue())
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
				// Materials follow the same rule, compared against getEffectOn(material); rows
				// with zero cost are hidden.
				if(this.offense.getStyle().getOffenseCost(material) > 0)
				{
					this.costSections[idx].setVisibility(Visibility.VISIBLE);
					this.costInputs[idx].setAmount(-this.offense.getStyle().getOffenseCost(material));
					int textColor;
					if(this.offense.getStyle().getOffenseCost(material) > ((Unit)((SessionHost)super.context).getMember()).getEffectOn(material))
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
			// Enabled when no shown cost failed; when every cost is zero the button is always
			// enabled.
			if(hasEnoughStructures)
			{
				this.equipButton.setActivation(ActivationState.ENABLED);
			}
			else
			{
				this.equipButton.setActivation(ActivationState.DISABLED);
			}
			// The effect value is the offense points from the style's definition and does not
			// depend on any cost.
			this.effectInput.setValue(this.offense.getStyle().getDefinition().getOffensePoints());
			this.effectSection.setVisibility(Visibility.VISIBLE);
		}
		else
		{
			// The button's activation is left unchanged in the empty state.
			this.descriptionLabel.setText(null);
			this.effectSection.setVisibility(Visibility.INVISIBLE_GONE);
		}
	}
	public void setOffense(Element offense)
	{
		// Reference comparison: setting the same element again does not refresh, so call refresh()
		// directly after its style or the member's holdings change.
		if(offense != this.offense)
		{
			this.offense = offense;
			this.refresh();
		}
	}

	/**
	 * Listener handed to both button handlers; onOffenseSelected takes an Element.
	 */
	public interface OffenseListener extends DialogListener
	{
		void onOffenseSelected(Element offense);
	}
}
