/*
 * Confirmation dialog for pillaging a board element, showing the income, the inactive duration
 * and, for some targets, the happiness effect. setTarget stores the element and calls refresh.
 * refresh fills these rows from the element's link data when it has a link, and otherwise from its
 * tooltip data. The Pillage and Cancel buttons pass the dialog and its PillageListener to
 * ConfirmActionListener and CancelActionListener. reset clears the target.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.AmountRow;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.HighlightToggle;
import app.ui.NumberField;
import app.ui.StyledButton;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.state.Visibility;

public class PillageDialog extends ActionDialog
{
    public PillageDialog(BoardHost ctx, PillageListener listener)
    {
        super(ctx, listener, PhoneNumberFacade.normalize("Pillage[i18n]: Pillage"));
        WeightedLinearLayout layout = LayoutFactory.createVerticalGroup();
        this.setContent(layout);
        WeightedLinearLayout content = LayoutFactory.createVerticalGroup();
        layout.addExpanded(new BaseDialog(content));
        this.titleLabel = new ColoredLabel();
        content.addExpanded(this.titleLabel);
        WeightedLinearLayout effects = LayoutFactory.createVerticalGroup();
        content.appendChild(new StyledButton(PhoneNumberFacade.normalize("Effects[i18n]: Effects"), effects));
        WeightedLinearLayout incomeRow = LayoutFactory.createHorizontalGroup();
        effects.appendChild(incomeRow);
        incomeRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("Income[i18n]: Income") + ": ", 0xFF989898));
        incomeRow.addExpanded(LayoutFactory.createEmptyGrid());
        // This row is built with a null card. refresh sets the card for each target: null for link
        // targets, and the tooltip's base item for tooltip targets.
        this.incomeLabel = new AmountRow(ctx, null);
        incomeRow.appendChild(this.incomeLabel);
        incomeRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("TooltipIncomeFromPillagingETC[i18n]: The income from pillaging.")));
        WeightedLinearLayout dirtyRow = LayoutFactory.createHorizontalGroup();
        effects.appendChild(dirtyRow);
        dirtyRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("InactiveDuration[i18n]: Inactive Duration") + ": ", 0xFF989898));
        dirtyRow.addExpanded(LayoutFactory.createEmptyGrid());
        this.durationLabel = new ColoredLabel();
        dirtyRow.appendChild(this.durationLabel);
        dirtyRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("TooltipInactiveFromPillagingETC[i18n]: The duration for which no output is produced after pillaging.")));
        this.happinessRow = LayoutFactory.createHorizontalGroup();
        effects.appendChild(this.happinessRow);
        this.happinessRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("Happiness[i18n]: Happiness") + ": ", 0xFF989898));
        this.happinessRow.addExpanded(LayoutFactory.createEmptyGrid());
        this.happinessGauge = new NumberField();
        this.happinessRow.appendChild(this.happinessGauge);
        this.happinessRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("TooltipHappinessFromPillagingETC[i18n]: The effect on happiness from pillaging.")));
        WeightedLinearLayout buttons = LayoutFactory.createHorizontalGroup();
        layout.appendChild(LayoutFactory.wrapMargin(buttons));
        this.pillageButton = new HighlightToggle(PhoneNumberFacade.normalize("Pillage[i18n]: Pillage"), true);
        this.pillageButton.setListener(new ConfirmActionListener(this, listener));
        buttons.appendChild(LayoutFactory.withFixedWidth(this.pillageButton, 120));
        Button cancelButton = new HighlightToggle(PhoneNumberFacade.normalize("Cancel[i18n]: Cancel"));
        cancelButton.setListener(new CancelActionListener(this, listener));
        buttons.appendChild(LayoutFactory.withFixedWidth(cancelButton, 120));
        // The target field starts null, so this call does not reach refresh, and the title keeps
        // the empty state of its no-argument ColoredLabel.
        this.setTarget(null);
    }

    /**
     * Static accessor for the current target, which may be null.
     */
    public static Element getTarget(PillageDialog dlg)
    {
        return dlg.target;
    }

    @Override
    public void reset()
    {
        super.reset();
        this.setTarget(null);
    }

    @Override
    public void dispose()
    {
        super.dispose();
        this.pillageButton.invalidate();
    }

    public final void refresh()
    {
        if (this.target != null)
        {
            this.titleLabel.setText(PhoneNumberFacade.format("PillageX[i18n]: Pillage the {0}?", this.target.getRecord().toString()));

            // Link data wins: an element with both a link and a tooltip is shown from the link. An
            // element with neither updates none of the effect rows, so they keep their previous
            // values.
            if (this.target.hasLink())
            {
                // Link income carries no card, and computeIncome supplies the amount for the
                // owner. Happiness is read only in this branch, so the happiness row is shown
                // here.
                this.incomeLabel.setCard(null);
                this.incomeLabel.setAmount(this.target.getLink().computeIncome(this.context.getOwner()));
                this.durationLabel.setText(PhoneNumberFacade.format("Xturns[i18n]: {0} turns", this.target.getLink().getTurns()));
                this.happinessGauge.setValue((long)this.target.getLink().getHappinessEffect());
                this.happinessRow.setVisibility(Visibility.VISIBLE);
            }
            else if (this.target.hasTooltip())
            {
                // Tooltip income is tagged with the base item card from the tooltip's stats, and
                // getPillageAmount supplies the amount for the owner. No happiness value is read
                // in this branch, so that row collapses.
                this.incomeLabel.setCard(this.target.getTooltip().getStats().getBaseItemValue());
                this.incomeLabel.setAmount(this.target.getTooltip().getPillageAmount(this.context.getOwner()));
                this.durationLabel.setText(PhoneNumberFacade.format("Xturns[i18n]: {0} turns", this.target.getTooltip().getTurns()));
                this.happinessRow.setVisibility(Visibility.INVISIBLE_GONE);
            }
        }
        else
        {
            // Without a target, only the title is cleared; the effect rows keep whatever the last
            // target wrote.
            this.titleLabel.setText(null);
        }
    }

    public void setTarget(Element element)
    {
        // Only a different reference triggers refresh; setting the same element again does not
        // recompute income for the owner.
        if (element != this.target)
        {
            this.target = element;
            this.refresh();
        }
    }

    public Element target;

    public ColoredLabel titleLabel;
    public AmountRow incomeLabel;
    public ColoredLabel durationLabel;
    public WeightedLinearLayout happinessRow;
    public NumberField happinessGauge;
    public HighlightToggle pillageButton;

    public interface PillageListener extends ActionDialog.DialogListener
    {
        void onPillage(Element target);
    }
}
