/*
 * Vertical panel showing income, usage and net income for one card, backed by a Bonus created for
 * the host's owner and that card. The constructor lays out rows through addLabelWithValue and
 * addNetIncomeRow and keeps the value widgets in fields. sort(Unit) recomputes the Bonus for a
 * unit and writes those widgets. The constructor's call with null changes nothing, so the values
 * stay blank until sort gets a real unit.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Bonus;
import app.diplomacy.Summary;
import app.diplomacy.Unit;
import app.game.menu.OptionsMenu;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.color.ArgbColors;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.model.card.Card;
import app.model.card.Pending;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.ColoredLabel;
import app.ui.DefaultPanel;
import app.ui.TextButton;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.state.Visibility;

public class IncomeSummaryPanel extends WeightedLinearLayout
{
    public BoardHost model;
    public Bonus bonus;
    public ColoredLabel incomeLabel;
    public ColoredLabel needLabel;
    public ColoredLabel usageLabel;
    public DefaultPanel netIncomeValue;

    public IncomeSummaryPanel(BoardHost model, Card card)
    {
        super(Orientation.VERTICAL, 64);
        this.model = model;
        this.bonus = Bonus.create(model.getOwner(), null, card);
        // addLabel returns the value label, not the caption, so incomeLabel is the widget sort
        // writes into.
        this.incomeLabel = this.addLabel(PhoneNumberFacade.normalize("Income[i18n]: Income"));
        // needLabel is created before the usage row so it can sit in that row between the caption
        // and the value; sort shows or hides it.
        this.needLabel = new ColoredLabel();
        // Ranked cards get the usage/decay caption, all other cards the plain usage caption.
        this.usageLabel = this.addLabelWithValue(PhoneNumberFacade.normalize(card.isRanked() ? "UsageDecay[i18n]: Usage/Decay" : "Usage[i18n]: Usage"), this.needLabel);
        this.addSpacer();
        this.netIncomeValue = this.addNetIncomeRow(PhoneNumberFacade.normalize("NetIncome[i18n]: Net Income"));
        this.addSpacer();
        // With a null unit, sort skips its whole body, so no label is written here.
        this.sort((Unit)null);
    }

    public final ColoredLabel addLabel(String text)
    {
        return this.addLabelWithValue(text, (ColoredLabel)null);
    }

    public final DefaultPanel addNetIncomeRow(String text)
    {
        // The caption takes the expanded space, which places the DefaultPanel after it at the
        // row's end.
        WeightedLinearLayout row = LayoutFactory.createHorizontalGroup();
        this.appendChild(row);
        row.addExpanded(new ColoredLabel(text, -6776680));
        DefaultPanel panel = new DefaultPanel();
        row.appendChild(panel);
        return panel;
    }

    public final void addSpacer()
    {
        this.appendChild(new TextButton(Orientation.HORIZONTAL));
    }

    /**
     * Builds a row with a caption fixed at width 75, an optional expanded extra label, and a fresh
     * value label. The value label is added with a flag that is true only when there is no extra
     * label, and it is the widget returned.
     */
    public final ColoredLabel addLabelWithValue(String text, ColoredLabel extraLabel)
    {
        WeightedLinearLayout row = LayoutFactory.createHorizontalGroup(4);
        this.appendChild(row);
        row.appendChild(LayoutFactory.withFixedWidth(new ColoredLabel(text, -6776680), 75));

        if (extraLabel != null)
        {
            row.addExpanded(extraLabel);
        }

        ColoredLabel valueLabel = new ColoredLabel();
        row.addWithFlag(LayoutFactory.withMenuHeight(valueLabel), extraLabel == null);
        return valueLabel;
    }

    public void sort(Unit unit)
    {
        if (unit != null)
        {
            // The Bonus is recomputed for the owner and this unit before any getter runs, so every
            // label comes from the same pass.
            this.bonus.apply(this.model.getOwner(), unit);
            this.incomeLabel.setText("+" + Summary.format(this.bonus.getBonus()));
            this.usageLabel.setText("-" + Summary.format(this.bonus.computeTotal()));
            int i = this.bonus.getNet();
            this.netIncomeValue.setValue((long)i);
            Card card = this.bonus.getStats();
            // j is the unit's effect on the Bonus's stats card, k its attack cost and l its move
            // cost for that card and owner.
            int j = unit.getEffectOn(card);
            int k = unit.computeAttackCost(card, this.model.getOwner());
            int l = unit.computeMoveCost(card, this.model.getOwner());

            // Shows the missing amount when the available supply does not cover the demand.
            if (card != null && !card.isUnset() && j + k < l)
            {
                // Example: j 3, k 2, l 8 gives 5 < 8, so the shortfall 3 goes through
                // Pending.formatId inside the tint markup. A null or unset card, or j + k >= l,
                // hides the label instead.
                this.needLabel.setText(PhoneNumberHelper.format(PhoneNumberFacade.format("needX[i18n]: need: {0}", "{TINT:" + ArgbColors.toHexString(-40960) + "}" + Pending.formatId(l - (j + k)) + "{/TINT}")));
                this.needLabel.setVisibility(Visibility.VISIBLE);
            }
            else
            {
                this.needLabel.setVisibility(Visibility.INVISIBLE);
            }
        }
    }
}
