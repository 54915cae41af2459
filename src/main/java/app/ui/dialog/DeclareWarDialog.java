/*
 * Builds the dialog that asks the player to confirm declaring war on a target unit. It shows up to
 * three happiness rows drawn from the game balance. The constructor lays out fixed rows once.
 * setListener stores the target and calls refreshControls, which fills in values and hides rows
 * whose balance values are zero. The declare and cancel buttons delegate to
 * DeclareWarConfirmAction and CancelWarAction. Both receive this dialog and the WarListener.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.map.GameBalance;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.color.ArgbColors;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.HighlightToggle;
import app.ui.NumberField;
import app.ui.StyledButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.Visibility;
import app.game.config.TutorialScenario;
import app.tutorial.TutorialFactory;

public class DeclareWarDialog extends ActionDialog
{
	/**
	 * Extends the generic dialog listener with a callback that receives the unit war is declared
	 * on.
	 */
	public interface WarListener extends DialogListener
	{
		public void onDeclare(Unit unit);
	}

	/**
	 * Current target, changed through setListener; null means no target and a blank header.
	 */
	public Unit          target;
	public ColoredLabel      headerLabel;
	public StyledButton      effectLabel;
	public WeightedLinearLayout happinessRow;
	public NumberField       happinessInput;
	public WeightedLinearLayout perTurnRow;
	public WeightedLinearLayout opponentRow;
	public NumberField       opponentInput;
	
	public DeclareWarDialog(BoardHost context, WarListener listener)
	{
		// Titled with the same text as the declare button, 440 wide and 310 high.
		super(context, listener, PhoneNumberFacade.format("DeclareWar[i18n]: Declare War"), 440, 310);
		
		WeightedLinearLayout panel = LayoutFactory.createVerticalGroup();
		this.setContent(panel);
		
		WeightedLinearLayout tempPanel = LayoutFactory.createVerticalGroup();
		panel.addExpanded(new BaseDialog(tempPanel));
		
		this.headerLabel = new ColoredLabel();
		tempPanel.addExpanded(this.headerLabel);
		
		WeightedLinearLayout effectPanel = LayoutFactory.createVerticalGroup();
		
		// effectPanel is not appended anywhere else, so its three rows reach the dialog only
		// through this button. refreshControls uses the button's visibility to hide the whole
		// effect section.
		this.effectLabel = new StyledButton(PhoneNumberFacade.format("Effect[i18n]: Effect"), effectPanel);
		tempPanel.appendChild(this.effectLabel);
		
		this.happinessRow = LayoutFactory.createHorizontalGroup();
		effectPanel.appendChild(this.happinessRow);
		this.happinessRow.appendChild(new ColoredLabel(PhoneNumberFacade.format("Happiness1x[i18n]: Happiness 1x") + ": ", -6776680));
		this.happinessRow.addExpanded(LayoutFactory.createEmptyGrid());
		this.happinessInput = new NumberField();
		this.happinessRow.appendChild(this.happinessInput);
		this.happinessRow.appendChild(new DescriptionText(PhoneNumberFacade.format("TooltipHappinessChangeAppliedOnceETC[i18n]: Happiness change applied once.")));
		
		this.perTurnRow = LayoutFactory.createHorizontalGroup();
		effectPanel.appendChild(this.perTurnRow);
		this.perTurnRow.appendChild(new ColoredLabel(PhoneNumberFacade.format("HappinessPerTurn[i18n]: Happiness per Turn") + ": ", -6776680));
		this.perTurnRow.addExpanded(LayoutFactory.createEmptyGrid());
		
		// Needs the context to be a SessionHost whose owner is a World; the same cast chain
		// appears in refreshControls.
		GameBalance constants = ((World)((SessionHost)context).getOwner()).getBoard().getBalance();
		// The per-turn range runs from the aggressor value up to that value plus the secondary
		// aggressor value; for example 2 and 10 show 2% to 12%.
		int min = constants.getAggressorPerTurn();
		int max = constants.getAggressorPerTurn() + constants.getAggressorSecondaryPerTurn(); 
		
		// Each bound is wrapped in TINT markup with colour -40960 and a percent sign. The text is
		// fixed here, and refreshControls only toggles this row's visibility.
		this.perTurnRow.appendChild(new ColoredLabel(PhoneNumberHelper.format(PhoneNumberFacade.format("NumberXtoY[i18n]: {0} to {1}", "{TINT:" + ArgbColors.toHexString(-40960) + "}" + min + "%{/TINT}", "{TINT:" + ArgbColors.toHexString(-40960) + "}" + max + "%{/TINT}"))));
		this.perTurnRow.appendChild(new DescriptionText(PhoneNumberFacade.format("TooltipHappinessChangePerTurnUntilEndETC[i18n]: Happiness change per turn until the war ends. Can fluctuate and depend on how many other nations attack the selected nation.")));
		
		this.opponentRow = LayoutFactory.createHorizontalGroup();
		effectPanel.appendChild(this.opponentRow);
		this.opponentRow.appendChild(new ColoredLabel(PhoneNumberFacade.format("HappinessOpponent[i18n]: Happiness (Opponent)") + ": ", -6776680));
		this.opponentRow.addExpanded(LayoutFactory.createEmptyGrid());
		this.opponentInput = new NumberField();
		this.opponentRow.appendChild(this.opponentInput);
		this.opponentRow.appendChild(new DescriptionText(PhoneNumberFacade.format("TooltipHappinessChangeAppliedOnceOtherETC[i18n]: Happiness change applied once for the opponent.")));
		
		//Buttons 
		WeightedLinearLayout      buttonPanel = LayoutFactory.createHorizontalGroup();
		
		panel.appendChild(LayoutFactory.centerMiddle(buttonPanel));
		
		Button declareButton = new HighlightToggle(PhoneNumberFacade.format("DeclareWar[i18n]: Declare War"), true);
		declareButton.setListener(new DeclareWarConfirmAction(this, listener));
		
		// The declare button is wrapped for tutorial event 2 so the tutorial can refer to it; the
		// cancel button gets no wrapper.
		buttonPanel.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent2, LayoutFactory.withFixedWidth(declareButton, 120)));
		
		Button cancelButton = new HighlightToggle(PhoneNumberFacade.format("Cancel[i18n]: Cancel"));
		cancelButton.setListener(new CancelWarAction(this, listener));
		buttonPanel.appendChild(LayoutFactory.withFixedWidth(cancelButton, 120));
		
		this.setListener(null);
	}
	
	/**
	 * Static accessor used by DeclareWarConfirmAction to read the target when the player confirms.
	 */
	public static Unit getTarget(DeclareWarDialog instance) {
		return instance.target;
	}
	
	@Override
	public void onReset()
	{
		super.onReset();
		// Clears the target so a reopened dialog starts blank; if a target was set, this also
		// refreshes the controls.
		this.setListener(null);
	}
	
	/**
	 * Rewrites the header for the current target and shows each happiness row only when its
	 * balance value is non-zero. The effect button stays visible while at least one row is shown.
	 */
	public final void refreshControls()
	{
		if(this.target != null)
		{
			this.headerLabel.setText(PhoneNumberFacade.format("DeclareWarOnX[i18n]: Declare War on {0}?", this.target.toString()));
			
			boolean show = false;
			GameBalance constants = ((World)((SessionHost)super.context).getOwner()).getBoard().getBalance();
			
			// The row appears when either cost is non-zero, so a base cost of 0 with a per-turn
			// cost of 3 still shows 3 times the war count.
			if(constants.getBaseCost() != 0 || constants.getPerTurnCost() != 0)
			{
				// Counts the target's AT_WAR stances. For example, base cost 5, per-turn cost 3
				// and two wars give 5 + 3 * 2 = 11 in the happiness field.
				int stance = this.target.getVisual().countOf(Stance.AT_WAR);
				
				this.happinessInput.setValue((long)(constants.getBaseCost() + constants.getPerTurnCost() * stance));
				this.happinessRow.setVisibility(Visibility.VISIBLE);
				
				show = true;
			}
			else
			{
				this.happinessRow.setVisibility(Visibility.INVISIBLE_GONE);
			}
			
			if(constants.getAggressorPerTurn() != 0)
			{
				this.perTurnRow.setVisibility(Visibility.VISIBLE);
				show = true;
			}
			else
			{
				this.perTurnRow.setVisibility(Visibility.INVISIBLE_GONE);
			}
			
			if(constants.getOpponentValue() != 0)
			{
				this.opponentInput.setValue(constants.getOpponentValue());
				this.opponentRow.setVisibility(Visibility.VISIBLE);
				show = true;
			}
			else
			{
				this.opponentRow.setVisibility(Visibility.INVISIBLE_GONE);
			}
			
			// With all three balance values zero, every row and the effect section collapse,
			// leaving just the question.
			this.effectLabel.setVisibility(show ? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
		}
		else
		{
			// With no target only the header is blanked; row visibility and values keep whatever
			// the last refresh left.
			this.headerLabel.setText(null);
		}
	}
	
	/**
	 * Stores a new target and refreshes only when it differs by reference, so passing the current
	 * target again does nothing.
	 */
	public void setListener(Unit newTarget)
	{
		if(newTarget != this.target)
		{
			this.target = newTarget;
			this.refreshControls();
		}
	}
}
