/*
 * Builds and updates the dialog that offers a nationwide fertility festival. The constructor lays
 * out a text column, an Effect section holding a cost row and a population row, and right-aligned
 * Party and Cancel buttons, and keeps those rows and the Party button in fields. The rows carry no
 * values until refresh runs. refresh reads the current cost and population change from the game,
 * then shows, hides, colours or disables the widgets. Party goes through ConfirmClickListener with
 * the supplied callback; Cancel goes through CancelAction.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.dispatch.node.UnaryNode;
import app.diplomacy.Unit;
import app.game.config.TutorialScenario;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.model.card.Card;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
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

public class FertilityFestivalDialog extends ActionDialog {
    /**
     * Collapsible Effect section that wraps both rows; refresh hides it when neither the cost row
     * nor the population row is shown.
     */
    public StyledButton effectRow;
    public WeightedLinearLayout costRow;
    /**
     * Receives the negated cost, so a cost of 50 is displayed as -50.
     */
    public AmountRow costValue;
    public WeightedLinearLayout populationRow;
    public NumberField populationValue;
    /**
     * Confirm button; refresh re-enables it on every call and disables it only when the cost
     * exceeds the member's value.
     */
    public HighlightToggle partyButton;

    /**
     * state must be a SessionHost whose owner is a World, because both this constructor and
     * refresh cast it that way.
     */
    public FertilityFestivalDialog(final BoardHost state, final FertilityCallback callback) {
        super(state, null, PhoneNumberFacade.normalize("FertilityFestival[i18n]: Fertility Festival"), 400, 340);
        final WeightedLinearLayout mainSection = LayoutFactory.createVerticalGroup();
        this.setContent(mainSection);
        final WeightedLinearLayout leftColumn = LayoutFactory.createVerticalGroup();
        mainSection.addExpanded(new BaseDialog(leftColumn));
        leftColumn.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("HoldFertilityFestivalEffectETC[i18n]: Do you want to hold a nationwide fertility festival to increase population growth in all your provinces?")));
        leftColumn.appendChild(LayoutFactory.createContainerOf(10));
        leftColumn.appendChild(new ColoredLabel(PhoneNumberHelper.format(PhoneNumberFacade.format("LimitationOnceEveryXTurnsETC[i18n]: {LINE}Limitation{/LINE}: once every {0} turns.", 6))));
        leftColumn.addExpanded(LayoutFactory.createEmptyGrid());
        final WeightedLinearLayout eff = LayoutFactory.createVerticalGroup();
        this.effectRow = new StyledButton(PhoneNumberFacade.normalize("Effect[i18n]: Effect"), eff);
        leftColumn.appendChild(this.effectRow);
        // The festival card is used only to fill the cost label's text through its toString.
        final Card festivalCard = ((World) ((SessionHost) state).getOwner()).getCard();
        this.costRow = LayoutFactory.createHorizontalGroup();
        eff.appendChild(this.costRow);
        this.costRow.appendChild(new ColoredLabel(PhoneNumberFacade.format("CostX[i18n]: Cost {0}", festivalCard.toString()) + ": ", -6776680));
        this.costRow.addExpanded(LayoutFactory.createEmptyGrid());
        this.costValue = new AmountRow(state, null);
        this.costRow.appendChild(this.costValue);
        this.costRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("MonetaryCostETC[i18n]: The monetary cost.")));
        eff.appendChild(LayoutFactory.createContainerOf(5));
        this.populationRow = LayoutFactory.createHorizontalGroup();
        eff.appendChild(this.populationRow);
        this.populationRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("Population[i18n]: Population") + ": ", -6776680));
        this.populationRow.addExpanded(LayoutFactory.createEmptyGrid());
        this.populationValue = new NumberField();
        this.populationRow.appendChild(this.populationValue);
        this.populationRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("TooltipPopulationChangeETC[i18n]: Population change.")));
        final WeightedLinearLayout rightButtons = LayoutFactory.createHorizontalGroup();
        mainSection.appendChild(LayoutFactory.rightMiddle(rightButtons));
        this.partyButton = new HighlightToggle(PhoneNumberFacade.normalize("Party[i18n]: Party"), true);
        // The listener receives both this dialog and the caller's callback, so what confirming
        // does is decided outside this class.
        this.partyButton.setListener(new ConfirmClickListener(this, callback));
        // The Party button is fixed at 120 wide and wrapped as a tutorial target before being
        // added; Cancel gets the same width without the wrapper.
        rightButtons.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent62, LayoutFactory.withFixedWidth(this.partyButton, 120)));
        final Button cancelBtn = new HighlightToggle(PhoneNumberFacade.normalize("Cancel[i18n]: Cancel"));
        cancelBtn.setListener(new CancelAction(this));
        rightButtons.appendChild(LayoutFactory.withFixedWidth(cancelBtn, 120));
    }

    @Override
    public void refresh() {
        // Resetting to enabled first lets a button disabled by an earlier refresh become usable
        // again once the cost is affordable.
        this.partyButton.setActivation(ActivationState.ENABLED);
        // Records whether any effect row is visible; at the end this decides whether the whole
        // Effect section shows.
        boolean costVisible = false;
        final int moneyPartyCost = UnaryNode.countPower((World) ((SessionHost) this.context).getOwner(), (Unit) ((SessionHost) this.context).getMember());
        // Only a positive cost shows the cost row. For example, a cost of 50 against a member
        // value of 30 shows -50, takes the first colour branch and disables Party; against a value
        // of 80 it takes the second branch and Party stays enabled.
        if (moneyPartyCost > 0) {
            costVisible = true;
            this.costRow.setVisibility(Visibility.VISIBLE);
            this.costValue.setAmount(-moneyPartyCost);
            final int amountColor;
            // Not enough money: the cost turns red and the party cannot be held.
            if (moneyPartyCost > ((Unit) ((SessionHost) this.context).getMember()).getHealthValue()) {
                amountColor = -40960;
                this.partyButton.setActivation(ActivationState.DISABLED);
            } else {
                amountColor = -3092272;
            }
            this.costValue.setColor(amountColor);
        } else {
            // A zero or negative cost hides the row and leaves costVisible false, unless the
            // population row turns it on below.
            this.costRow.setVisibility(Visibility.INVISIBLE_GONE);
        }
        // The population change is read without any argument, unlike the cost. Any nonzero delta,
        // negative values included, shows the row with that value.
        final int delta = UnaryNode.getBasePower();
        if (delta != 0) {
            costVisible = true;
            this.populationValue.setValue((long) delta);
            this.populationRow.setVisibility(Visibility.VISIBLE);
        } else {
            this.populationRow.setVisibility(Visibility.INVISIBLE_GONE);
        }
        // Example: a cost of 0 with a delta of 0 hides the Effect section; a cost of 0 with a
        // delta of 2 shows it with only the population row.
        this.effectRow.setVisibility(costVisible ? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
    }

    /**
     * Callback type taken by the constructor and passed on to the Party button's listener.
     */
    public interface FertilityCallback {
        void onConfirm();
    }
}
