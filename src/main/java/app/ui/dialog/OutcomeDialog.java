/*
 * Builds the dialog that confirms disbanding or destroying an element. It lists the monetary
 * result and one yield row per card the world reports. The constructor creates every row once.
 * setNation stores the element and calls refreshControls, which sets the title, header and button
 * text, shows only non-zero effects and disables confirmation when any loss exceeds what the
 * session member has. The rows arrays stay index-aligned with the world's getMatterAfter order.
 */
package app.ui.dialog;

import app.game.save.World;
import app.ai.control.BoardHost;
import app.civ.Element;
import app.diplomacy.Unit;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.model.card.Card;
import app.phone.util.PhoneNumberFacade;
import app.ui.AmountRow;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.HighlightToggle;
import app.ui.StyledButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.tutorial.TutorialFactory;
import app.game.config.TutorialScenario;

public class OutcomeDialog extends ActionDialog
{
	/**
	 * Extends the generic dialog listener with a callback that receives the element being removed.
	 */
	public interface OutcomeListener extends DialogListener
	{
		public void onRemove(Element element);
	}

	/**
	 * Element under confirmation; null blanks the header and hides the outcome section.
	 */
	public Element           selectedNation;
	public ColoredLabel      headerLabel;
	public StyledButton      outcomeLabel;
	public WeightedLinearLayout outcomeRow;
	/**
	 * Holds the element's effect on the world's main card, compared against the member's health
	 * value.
	 */
	public AmountRow         monetaryInput;
	public WeightedLinearLayout[]  yieldRows;
	/**
	 * Parallel to yieldRows: index i belongs to the card returned by getMatterAfter(i), and both
	 * arrays have getLastMatterIndex entries.
	 */
	public AmountRow[]       yieldInputs;
	public HighlightToggle      confirmButton;
	
	public OutcomeDialog(BoardHost context, OutcomeListener listener)
	{
		// No title is passed here; refreshControls sets Disband or Destroy once an element is
		// chosen.
		super(context, listener, null);
		
		WeightedLinearLayout panel = LayoutFactory.createVerticalGroup();
		this.setContent(panel);
		
		WeightedLinearLayout tempPanel = LayoutFactory.createVerticalGroup();
		panel.addExpanded(new BaseDialog(tempPanel));
		
		this.headerLabel = new ColoredLabel();
		tempPanel.addExpanded(this.headerLabel);
		
		WeightedLinearLayout outcomePanel = LayoutFactory.createVerticalGroup();

		// outcomePanel reaches the dialog only through this button, so hiding the button hides
		// every outcome row.
		this.outcomeLabel = new StyledButton(PhoneNumberFacade.format("Outcome[i18n]: Outcome"), outcomePanel);
		tempPanel.appendChild(this.outcomeLabel);

		Card primaryCard = ((World) ((SessionHost)context).getOwner()).getMainCard();
		this.outcomeRow = LayoutFactory.createHorizontalGroup();
		outcomePanel.appendChild(this.outcomeRow);
		this.outcomeRow.appendChild(new ColoredLabel(PhoneNumberFacade.format("YieldX[i18n]: Yield {0}", primaryCard.toString()) + ": ", -6776680));
		this.outcomeRow.addExpanded(LayoutFactory.createEmptyGrid());
		// The monetary row is given no card; each yield row below gets its own card.
		this.monetaryInput = new AmountRow(context, null);
		this.monetaryInput.setMode(AmountRow.AmountMode.PLUS_MINUS);
		this.outcomeRow.appendChild(this.monetaryInput);
		this.outcomeRow.appendChild(new DescriptionText(PhoneNumberFacade.format("MonetaryOutcomeETC[i18n]: The monetary outcome.")));
		
		// The array length and the loop bound both come from getLastMatterIndex. If it reports a
		// different value later, refreshControls indexes these arrays with the new bound.
		this.yieldRows = new WeightedLinearLayout[((World) ((SessionHost)context).getOwner()).getLastMatterIndex()];
		this.yieldInputs = new AmountRow[((World) ((SessionHost)context).getOwner()).getLastMatterIndex()];
		for(int i = 0; i < ((World) ((SessionHost)context).getOwner()).getLastMatterIndex(); i++)
		{
			Card card = ((World) ((SessionHost)context).getOwner()).getMatterAfter(i);
			
			this.yieldRows[i] = LayoutFactory.createHorizontalGroup();
			outcomePanel.appendChild(this.yieldRows[i]);
			this.yieldRows[i].appendChild(new ColoredLabel(PhoneNumberFacade.format("YieldX[i18n]: Yield {0}", card.toString()) + ": ", -6776680));
			this.yieldRows[i].addExpanded(LayoutFactory.createEmptyGrid());
			this.yieldInputs[i] = new AmountRow(context, card);
			this.yieldInputs[i].setMode(AmountRow.AmountMode.PLUS_MINUS);
			this.yieldRows[i].appendChild(this.yieldInputs[i]);
			this.yieldRows[i].appendChild(new DescriptionText(PhoneNumberFacade.format("XResultTooltipETC[i18n]: {0} result.", card.toString())));
		}
		
		//Buttons 
		WeightedLinearLayout      buttonPanel = LayoutFactory.createHorizontalGroup();
		
		panel.appendChild(LayoutFactory.centerMiddle(buttonPanel));
		
		// Created without text; refreshControls writes Disband or Destroy into it.
		this.confirmButton = new HighlightToggle(true);
		this.confirmButton.setListener(new CancelRelationConfirmAction(this, listener));
		
		// The confirm button is wrapped for tutorial event 8; the cancel button is not wrapped.
		buttonPanel.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent8, LayoutFactory.withFixedWidth(this.confirmButton, 120)));
		
		Button cancelButton = new HighlightToggle(PhoneNumberFacade.format("Cancel[i18n]: Cancel"));
		cancelButton.setListener(new CancelRelationSubmitAction(this, listener));
		buttonPanel.appendChild(LayoutFactory.withFixedWidth(cancelButton, 120));
		
		// With no element yet, this blanks the header and hides the outcome section.
		this.refreshControls();
	}
	
	/**
	 * Static accessor for the selected element, for use by the button handlers.
	 */
	public static Element getNation(OutcomeDialog instance) {
		return instance.selectedNation;
	}
	
	@Override
	public void onReset()
	{
		super.onReset();
		// Clears the element so a reopened dialog starts blank, refreshing if one was set.
		this.setNation(null);
	}
	
	@Override
	public void onDismiss()
	{
		super.onDismiss();
		// Invalidates the confirm button after the base dismissal handling.
		this.confirmButton.invalidate();
	}
	
	/**
	 * Updates the dialog for the selected element. Each row is shown only when the element has an
	 * image with a non-zero effect for that card. Any loss that exceeds the member's available
	 * amount turns that row red and disables the confirm button.
	 */
	public final void refreshControls()
	{
		if(this.selectedNation != null)
		{
			// Elements with text get the Disband wording, and all others get Destroy; the title,
			// header and button always change together.
			if(this.selectedNation.hasText())
			{
				this.setTitle(PhoneNumberFacade.format("Disband[i18n]: Disband"));
				this.headerLabel.setText(PhoneNumberFacade.format("DisbandX[i18n]: Disband the {0}?", this.selectedNation.getRecord().toString()));
				this.confirmButton.setText(PhoneNumberFacade.format("Disband[i18n]: Disband"));
			}
			else
			{
				this.setTitle(PhoneNumberFacade.format("Destroy[i18n]: Destroy"));
				this.headerLabel.setText(PhoneNumberFacade.format("DestroyX[i18n]: Destroy the {0}?", this.selectedNation.getRecord().toString()));
				this.confirmButton.setText(PhoneNumberFacade.format("Destroy[i18n]: Destroy"));
			}
			
			boolean valid = true;
			boolean show = false;
			
			if(this.selectedNation.hasImage() && this.selectedNation.getImage().getEffectFor(((World) ((SessionHost)super.context).getOwner()).getMainCard()) != 0)
			{
				this.outcomeRow.setVisibility(Visibility.VISIBLE);
				this.monetaryInput.setValue(this.selectedNation.getImage().getEffectFor(((World) ((SessionHost)super.context).getOwner()).getMainCard()));
				
				// A loss larger than what is available cannot be confirmed
				if(this.selectedNation.getImage().getEffectFor(((World) ((SessionHost)super.context).getOwner()).getMainCard()) < 0 && -this.selectedNation.getImage().getEffectFor(((World) ((SessionHost)super.context).getOwner()).getMainCard()) > ((Unit) ((SessionHost)super.context).getMember()).getHealthValue())
				{
					// For example, an effect of -50 against a health value of 30 gives 50 > 30, so
					// the row is coloured -40960 and confirmation is blocked. An effect of -20
					// passes and keeps -3092272.
					this.monetaryInput.setColor(-40960);
					valid = false;
				}
				else
				{
					this.monetaryInput.setColor(-3092272);
				}

				show = true;
			}
			else
			{
				this.outcomeRow.setVisibility(Visibility.INVISIBLE_GONE);
			}
			
			for(int i = 0; i < ((World) ((SessionHost)super.context).getOwner()).getLastMatterIndex(); i++)
			{
				Card card = ((World) ((SessionHost)super.context).getOwner()).getMatterAfter(i);
				
				if(this.selectedNation.hasImage() && this.selectedNation.getImage().getEffectFor(card) != 0)
				{
					this.yieldRows[i].setVisibility(Visibility.VISIBLE);
					this.yieldInputs[i].setValue(this.selectedNation.getImage().getEffectFor(card));
					
					// Same rule per card, measured against the member's getEffectOn for that card.
					// A single failing row is enough to leave valid false.
					if(this.selectedNation.getImage().getEffectFor(card) < 0 && -this.selectedNation.getImage().getEffectFor(card) > ((Unit) ((SessionHost)super.context).getMember()).getEffectOn(card))
					{
						this.yieldInputs[i].setColor(-40960);
						valid = false;
					}
					else
					{
						this.yieldInputs[i].setColor(-3092272);
					}
					
					show = true;
				}
				else
				{
					this.yieldRows[i].setVisibility(Visibility.INVISIBLE_GONE);
				}
			}
			
			// valid starts true and only a failing row clears it, so an element with no image or
			// no non-zero effects stays confirmable.
			if(valid)
			{
				this.confirmButton.setActivation(ActivationState.ENABLED);
			}
			else
			{
				this.confirmButton.setActivation(ActivationState.DISABLED);
			}
			
			// show is set only by a visible row, so the outcome heading collapses when nothing
			// changes.
			if(show)
			{
				this.outcomeLabel.setVisibility(Visibility.VISIBLE);
			}
			else
			{
				this.outcomeLabel.setVisibility(Visibility.INVISIBLE_GONE);
			}
		}
		else
		{
			// Without an element, the title and button text keep their previous values, and the
			// confirm button's activation is left unchanged.
			this.headerLabel.setText(null);
			this.outcomeLabel.setVisibility(Visibility.INVISIBLE_GONE);
		}
	}
	
	/**
	 * Stores a new element and refreshes only when it differs by reference.
	 */
	public void setNation(Element newNation)
	{
		if(newNation != this.selectedNation)
		{
			this.selectedNation = newNation;
			this.refreshControls();
		}
	}
}
