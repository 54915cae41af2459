package app.ui.dialog;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.dispatch.node.RefMessage;
import app.game.config.TutorialScenario;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.AmountRow;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.HighlightToggle;
import app.ui.NumberField;
import app.ui.PositionedWidget;
import app.ui.StyledButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

/**
 * Dialog offering a nationwide festival that spends money to raise happiness (the command the
 * player's input schedules as RefMessage), with Party and Cancel buttons. Twin of
 * FertilityFestivalDialog.
 */
public class DistributeMoneyDialog extends ActionDialog {
    public StyledButton effectRow;
    public WeightedLinearLayout costRow;
    public AmountRow costValue;
    public WeightedLinearLayout happinessRow;
    public NumberField happinessValue;
    public HighlightToggle partyButton;

    public DistributeMoneyDialog(final BoardHost state, final DistributeMoneyCallback callback) {
        super(state, null, PhoneNumberFacade.normalize("DistributeMoney[i18n]: Distribute Money"), 400, 340);
        final WeightedLinearLayout mainSection = LayoutFactory.createVerticalGroup();
        this.setContent(mainSection);
        final WeightedLinearLayout leftColumn = LayoutFactory.createVerticalGroup();
        mainSection.addExpanded(new BaseDialog(leftColumn));
        leftColumn.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("PartyNationDistributeMoneyPopETC[i18n]: Hold a festival across your nation to increase the happiness of your population.")));
        leftColumn.addExpanded(LayoutFactory.createEmptyGrid());
        final WeightedLinearLayout eff = LayoutFactory.createVerticalGroup();
        this.effectRow = new StyledButton(PhoneNumberFacade.normalize("Effect[i18n]: Effect"), eff);
        leftColumn.appendChild(this.effectRow);
        this.costRow = LayoutFactory.createHorizontalGroup();
        eff.appendChild(this.costRow);
        this.costRow.appendChild(new ColoredLabel(PhoneNumberFacade.format("CostX[i18n]: Cost {0}", ((World) ((SessionHost) state).getOwner()).getCard().toString()) + ": ", -6776680));
        this.costRow.addExpanded(LayoutFactory.createEmptyGrid());
        this.costValue = new AmountRow(state, null);
        this.costRow.appendChild(this.costValue);
        this.costRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("MonetaryCostETC[i18n]: The monetary cost.")));
        eff.appendChild(LayoutFactory.createContainerOf(5));
        this.happinessRow = LayoutFactory.createHorizontalGroup();
        eff.appendChild(this.happinessRow);
        this.happinessRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("Happiness[i18n]: Happiness") + ": ", -6776680));
        this.happinessRow.addExpanded(LayoutFactory.createEmptyGrid());
        this.happinessValue = new NumberField();
        this.happinessRow.appendChild(this.happinessValue);
        this.happinessRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("TooltipHappinessChangeETC[i18n]: Happiness change.")));
        final WeightedLinearLayout rightButtons = LayoutFactory.createHorizontalGroup();
        mainSection.appendChild(LayoutFactory.rightMiddle(rightButtons));
        this.partyButton = new HighlightToggle(PhoneNumberFacade.normalize("Party[i18n]: Party"), true);
        this.partyButton.setListener(new PartyClick(callback));
        // The lesson's festival step (tutorialEvent60) points at the Party button.
        rightButtons.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent60, LayoutFactory.withFixedWidth(this.partyButton, 120)));
        final Button cancelBtn = new HighlightToggle(PhoneNumberFacade.normalize("Cancel[i18n]: Cancel"));
        cancelBtn.setListener(new CancelClick(this));
        rightButtons.appendChild(LayoutFactory.withFixedWidth(cancelBtn, 120));
    }

    /**
     * Shows the festival's money cost (red, and the Party button disabled, when money is short)
     * and its happiness change; rows with nothing to show are hidden.
     */
    @Override
    public void refresh() {
        this.partyButton.setActivation(ActivationState.ENABLED);
        boolean costVisible = false;
        final World world = (World) ((SessionHost) this.context).getOwner();
        final Unit member = (Unit) ((SessionHost) this.context).getMember();
        final int moneyPartyCost = RefMessage.countPower(world, member);
        if (moneyPartyCost > 0) {
            costVisible = true;
            this.costRow.setVisibility(Visibility.VISIBLE);
            this.costValue.setAmount(-moneyPartyCost);
            if (moneyPartyCost > member.getHealthValue()) {
                this.costValue.setColor(-40960);
                this.partyButton.setActivation(ActivationState.DISABLED);
            } else {
                this.costValue.setColor(-3092272);
            }
        } else {
            this.costRow.setVisibility(Visibility.INVISIBLE_GONE);
        }
        final int delta = RefMessage.getBasePower();
        if (delta != 0) {
            costVisible = true;
            this.happinessValue.setValue((long) delta);
            this.happinessRow.setVisibility(Visibility.VISIBLE);
        } else {
            this.happinessRow.setVisibility(Visibility.INVISIBLE_GONE);
        }
        this.effectRow.setVisibility(costVisible ? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
    }

    public interface DistributeMoneyCallback {
        void onConfirm();
    }

    public static class PartyClick extends Button.ClickAdapter {
        public final DistributeMoneyCallback callback;

        public PartyClick(final DistributeMoneyCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick() {
            this.callback.onConfirm();
        }
    }

    /**
     * Reports the lesson's festival trigger, then closes the dialog.
     */
    public static class CancelClick extends Button.ClickAdapter {
        public final DistributeMoneyDialog dialog;

        public CancelClick(final DistributeMoneyDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick() {
            TutorialFactory.dispatch(TutorialScenario.tutorialTrigger148);
            ((PositionedWidget) this.dialog).hide();
        }
    }
}
