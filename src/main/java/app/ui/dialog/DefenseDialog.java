/*
 * Confirmation dialog for armoring or fortifying a board element, showing what the action costs
 * against what the current member holds. The constructor lays out a title, a collapsible effects
 * panel and the Defend and Cancel buttons. The effects panel holds one cost row for the owner's
 * cost resource, one row per matter card, and an effect gauge. setTarget stores the element and
 * calls refresh, which fills the texts, hides cost rows that are zero, colours costs the member
 * cannot pay, and disables Defend when any cost exceeds the member's stock. reset clears the
 * target, which hides the effects panel.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.game.config.TutorialScenario;
import app.layout.wrap.WeightedLinearLayout;
import app.model.card.Card;
import app.phone.util.PhoneNumberFacade;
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

public class DefenseDialog extends ActionDialog
{
    public DefenseDialog(BoardHost ctx, DefenseListener listener)
    {
        super(ctx, listener, PhoneNumberFacade.normalize("Defense[i18n]: Defense"));
        WeightedLinearLayout layout = LayoutFactory.createVerticalGroup();
        this.setContent(layout);
        WeightedLinearLayout content = LayoutFactory.createVerticalGroup();
        layout.addExpanded(new BaseDialog(content));
        this.titleLabel = new ColoredLabel();
        content.addExpanded(this.titleLabel);
        WeightedLinearLayout effects = LayoutFactory.createVerticalGroup();
        this.effectPanel = new StyledButton(PhoneNumberFacade.normalize("EffectAndExpenses[i18n]: Effect & Expenses"), effects);
        content.appendChild(this.effectPanel);
        // This first row is for the owner's cost resource. Its AmountRow has a null card, and
        // refresh compares this cost with the member's health value, not with the cost matrix.
        Card costResource = this.context.getOwner().getCostResource();
        this.costRow = LayoutFactory.createHorizontalGroup();
        effects.appendChild(this.costRow);
        this.costRow.appendChild(new ColoredLabel(PhoneNumberFacade.format("CostX[i18n]: Cost {0}", costResource.toString()) + ": ", 0xFF989898));
        this.costRow.addExpanded(LayoutFactory.createEmptyGrid());
        this.costValue = new AmountRow(ctx, null);
        this.costRow.appendChild(this.costValue);
        this.costRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("MonetaryCostETC[i18n]: The monetary cost.")));
        // Both arrays are sized once here from getLastMatterIndex(). refresh loops to the same
        // bound and indexes into them, so that count must stay the same for the dialog's lifetime.
        this.costRows = new WeightedLinearLayout[this.context.getOwner().getLastMatterIndex()];
        this.costValues = new AmountRow[this.context.getOwner().getLastMatterIndex()];

        for (int i = 0; i < this.context.getOwner().getLastMatterIndex(); ++i)
        {
            // Row i is built for getMatterAfter(i), and refresh asks for the card at the same
            // index, so rows and cards stay paired by position.
            Card matterCard = this.context.getOwner().getMatterAfter(i);
            this.costRows[i] = LayoutFactory.createHorizontalGroup();
            effects.appendChild(this.costRows[i]);
            this.costRows[i].appendChild(new ColoredLabel(PhoneNumberFacade.format("CostX[i18n]: Cost {0}", matterCard.toString()) + ": ", 0xFF989898));
            this.costRows[i].addExpanded(LayoutFactory.createEmptyGrid());
            this.costValues[i] = new AmountRow(ctx, matterCard);
            this.costRows[i].appendChild(this.costValues[i]);
            this.costRows[i].appendChild(new DescriptionText(PhoneNumberFacade.format("NeededXTooltipETC[i18n]: {0} required.", matterCard.toString())));
        }

        WeightedLinearLayout effectRow = LayoutFactory.createHorizontalGroup();
        effects.appendChild(effectRow);
        effectRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("Effect[i18n]: Effect") + ": ", 0xFF989898));
        effectRow.addExpanded(LayoutFactory.createEmptyGrid());
        this.effectGauge = new NumberField();
        effectRow.appendChild(this.effectGauge);
        effectRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("DefenseETC[i18n]: Losses during battle are reduced by the given effect percentage.")));
        WeightedLinearLayout buttons = LayoutFactory.createHorizontalGroup();
        layout.appendChild(LayoutFactory.wrapMargin(buttons));
        // The Defend button gets no text here; refresh sets it to Armor or Fortify once there is a
        // target.
        this.defendButton = new HighlightToggle(true);
        this.defendButton.setListener(new ApplyListener(this, listener));
        // The Defend button is registered with the tutorial factory under event 26 before it is
        // added to the button row.
        buttons.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent26, LayoutFactory.withFixedWidth(this.defendButton, 120)));
        Button cancelButton = new HighlightToggle(PhoneNumberFacade.normalize("Cancel[i18n]: Cancel"));
        cancelButton.setListener(new ConfirmAcceptTask(this, listener));
        buttons.appendChild(LayoutFactory.withFixedWidth(cancelButton, 120));
        // There is no target yet, so this refresh clears the title and hides the effects panel.
        this.refresh();
    }

    /**
     * Static accessor for the current target, which may be null.
     */
    public static Element getTarget(DefenseDialog dlg)
    {
        return dlg.target;
    }

    @Override
    public void reset()
    {
        super.reset();
        // This goes through setTarget, so refresh runs only if a target was set; a dialog that
        // already has no target is left as it is.
        this.setTarget(null);
    }

    @Override
    public void dispose()
    {
        super.dispose();
        this.defendButton.invalidate();
    }

    public final void refresh()
    {
        if (this.target != null)
        {
            // hasText() chooses the wording only: true gives the Armor texts, false the Fortify
            // texts. The cost checks below are the same for both.
            boolean isArmor = this.target.hasText();
            boolean enableApply = true;

            if (isArmor)
            {
                this.defendButton.setText(PhoneNumberFacade.normalize("Armor[i18n]: Armor"));
                this.titleLabel.setText(PhoneNumberFacade.format("ArmorX[i18n]: Armor the {0}?", this.target.getRecord().toString()));
            }
            else
            {
                this.defendButton.setText(PhoneNumberFacade.normalize("Fortify[i18n]: Fortify"));
                this.titleLabel.setText(PhoneNumberFacade.format("FortifyX[i18n]: Fortify the {0}?", this.target.getRecord().toString()));
            }

            // A cost of zero or less hides the row; a positive cost is shown negated, as an
            // expense. Example: a cost of 30 against a health value of 20 shows -30 in orange and
            // disables the button. A cost of 20 against 20 stays grey and allowed, because the
            // test is strictly greater than.
            if (this.target.getStyle().getDefenseCost(this.context.getOwner().getCostResource()) > 0)
            {
                this.costRow.setVisibility(Visibility.VISIBLE);
                this.costValue.setAmount(- this.target.getStyle().getDefenseCost(this.context.getOwner().getCostResource()));
                this.costValue.setColor(this.target.getStyle().getDefenseCost(this.context.getOwner().getCostResource()) > this.context.getMember().getHealthValue() ? 0xFFFF6000 : 0xFFD0D0D0);

                if (this.target.getStyle().getDefenseCost(this.context.getOwner().getCostResource()) > this.context.getMember().getHealthValue())
                {
                    enableApply = false;
                }
            }
            else
            {
                this.costRow.setVisibility(Visibility.INVISIBLE_GONE);
            }

            // Each matter cost follows the same rule against the member's cost matrix entry for
            // that card. One unaffordable cost is enough to leave enableApply false.
            for (int i = 0; i < this.context.getOwner().getLastMatterIndex(); ++i)
            {
                Card matter = this.context.getOwner().getMatterAfter(i);

                if (this.target.getStyle().getDefenseCost(matter) > 0)
                {
                    this.costRows[i].setVisibility(Visibility.VISIBLE);
                    this.costValues[i].setAmount(- this.target.getStyle().getDefenseCost(matter));
                    this.costValues[i].setColor(this.target.getStyle().getDefenseCost(matter) > this.context.getMember().getCostMatrixValue(matter) ? 0xFFFF6000 : 0xFFD0D0D0);

                    if (this.target.getStyle().getDefenseCost(matter) > this.context.getMember().getCostMatrixValue(matter))
                    {
                        enableApply = false;
                    }
                }
                else
                {
                    this.costRows[i].setVisibility(Visibility.INVISIBLE_GONE);
                }
            }

            // Both branches set the button state on every refresh, so a target that becomes
            // affordable is enabled again.
            if (enableApply)
            {
                this.defendButton.setActivation(ActivationState.ENABLED);
            }
            else
            {
                this.defendButton.setActivation(ActivationState.DISABLED);
            }

            // The gauge shows the style definition's defense bonus, cast to long; the row's
            // tooltip presents it as a percentage.
            this.effectGauge.setValue((long)this.target.getStyle().getDefinition().getDefenseBonus());
            this.effectPanel.setVisibility(Visibility.VISIBLE);
        }
        else
        {
            // Without a target, the title is cleared and the whole effects panel collapses, so no
            // costs from an earlier target stay visible.
            this.titleLabel.setText(null);
            this.effectPanel.setVisibility(Visibility.INVISIBLE_GONE);
        }
    }

    public void setTarget(Element element)
    {
        // Only a different reference triggers refresh. Setting the same element again does not
        // re-read costs, so call refresh directly after the member's stock changes.
        if (element != this.target)
        {
            this.target = element;
            this.refresh();
        }
    }

    public Element target;

    public ColoredLabel titleLabel;
    public StyledButton effectPanel;
    public WeightedLinearLayout costRow;
    public AmountRow costValue;
    public WeightedLinearLayout[] costRows;
    public AmountRow[] costValues;
    public NumberField effectGauge;
    public HighlightToggle defendButton;

    public interface DefenseListener extends ActionDialog.DialogListener
    {
        void onDefend(Element target);
    }
}
