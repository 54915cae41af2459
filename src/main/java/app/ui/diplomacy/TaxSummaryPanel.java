/*
 * Vertical panel listing the owner's income sources, expenses and net income, and optionally
 * happiness figures, all read from one Summary built for the host's owner. The constructor adds a
 * captioned row per line item and keeps each value widget in a field. update(Unit) recomputes the
 * Summary and writes every value, with a plus sign for income and a minus sign for expenses.
 * Religion rows exist only when the owner has a belief, and the happiness widgets only when
 * showPopulation is true; update null-checks those fields.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Summary;
import app.diplomacy.Unit;
import app.game.config.TutorialScenario;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.model.stats.BattleStats;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.ColoredLabel;
import app.ui.DefaultPanel;
import app.ui.NumberField;
import app.ui.TextButton;
import app.ui.TitledLabel;
import app.ui.container.Widget;
import app.ui.menu2.ToggleButton3;
import app.ui.layouts.LayoutFactory;
import app.format.number.SuffixFormat;
import app.game.menu.OptionsMenu;

public class TaxSummaryPanel extends WeightedLinearLayout
{
    public BoardHost model;
    public Summary summary;
    public ColoredLabel taxesLabel;
    public ColoredLabel leviesLabel;
    public ColoredLabel productionLabel;
    public ColoredLabel tributesReceivedLabel;
    /**
     * Stays null when the owner has no beliefs at construction; update then skips this row.
     */
    public ColoredLabel religiousLeaderLabel;
    public ColoredLabel administrationLabel;
    public ColoredLabel governingLabel;
    public ColoredLabel loanPaymentsLabel;
    public ColoredLabel infrastructureLabel;
    public ColoredLabel militaryUpkeepLabel;
    public ColoredLabel researchSpendingLabel;
    public ColoredLabel tributesPaidLabel;
    /**
     * Same rule as religiousLeaderLabel: null without beliefs, skipped by update.
     */
    public ColoredLabel religionContributionsLabel;
    public DefaultPanel netIncomeValue;
    /**
     * Null unless built with showPopulation; update uses this single check to decide whether to
     * write all three happiness widgets.
     */
    public ColoredLabel happinessLabel;
    /**
     * Created only together with happinessLabel, which is why update never null-checks this field
     * or diplomacyHappinessField.
     */
    public NumberField taxHappinessField;
    public NumberField diplomacyHappinessField;

    /**
     * The one-argument form always includes the population section.
     */
    public TaxSummaryPanel(BoardHost model)
    {
        this(model, true);
    }

    /**
     * The caption expands to fill the row, so the returned value label sits at its right end;
     * callers store the value label, not the caption.
     */
    public final ColoredLabel addLabel(String text)
    {
        WeightedLinearLayout row = LayoutFactory.createHorizontalGroup();
        this.appendChild(row);
        row.addExpanded(new ColoredLabel(text, -6776680));
        ColoredLabel valueLabel = new ColoredLabel();
        row.appendChild(valueLabel);
        return valueLabel;
    }

    public final DefaultPanel addNetIncomeRow(String text)
    {
        WeightedLinearLayout row = LayoutFactory.createHorizontalGroup();
        this.appendChild(row);
        row.addExpanded(new ColoredLabel(text, -6776680));
        DefaultPanel panel = new DefaultPanel();
        row.appendChild(panel);
        return panel;
    }

    public final void addSpacer()
    {
        // Every group boundary in the constructor goes through here, appending a horizontal
        // TextButton as its own child.
        this.appendChild(new TextButton(Orientation.HORIZONTAL));
    }

    public TaxSummaryPanel(BoardHost model, boolean showPopulation)
    {
        super(Orientation.VERTICAL, 64);
        this.model = model;
        // The Summary starts with a null second argument; update applies it to a unit before any
        // value is read.
        this.summary = Summary.create(model.getOwner(), null);
        // The belief count is read once, so religion rows are fixed at construction; later changes
        // in belief count neither add nor remove them.
        boolean flag = model.getOwner().getBeliefCount() > 0;
        this.taxesLabel = this.addLabel(PhoneNumberFacade.normalize("TaxesBiYearly[i18n]: Taxes (bi-yearly)"));
        this.leviesLabel = this.addLabel(PhoneNumberFacade.normalize("LeviesOnCommerce[i18n]: Levies on Commerce"));
        this.productionLabel = this.addLabel(PhoneNumberFacade.normalize("Production[i18n]: Production"));
        this.tributesReceivedLabel = this.addLabel(PhoneNumberFacade.normalize("TributesReceived[i18n]: Tributes Received"));

        if (flag)
        {
            this.religiousLeaderLabel = this.addLabel(PhoneNumberFacade.normalize("ReligiousLeader[i18n]: Religious Leader"));
        }

        this.addSpacer();
        this.administrationLabel = this.addLabel(PhoneNumberFacade.normalize("Administration[i18n]: Administration"));
        this.governingLabel = this.addLabel(PhoneNumberFacade.normalize("Governing[i18n]: Governing"));
        // The interest setting is formatted into the caption once, and the caption is never
        // rewritten, so a later change to the setting is not shown until a new panel is built.
        this.loanPaymentsLabel = this.addLabel(PhoneNumberFacade.format("LoanPaymentsX[i18n]: Loan Payments ({0}%)", Integer.valueOf(model.getOwner().getBoard().getSettings().getInterest())));
        this.infrastructureLabel = this.addLabel(PhoneNumberFacade.normalize("Infrastructure[i18n]: Infrastructure"));
        this.militaryUpkeepLabel = this.addLabel(PhoneNumberFacade.normalize("MilitaryUpkeep[i18n]: Military Upkeep"));
        this.researchSpendingLabel = this.addLabel(PhoneNumberFacade.normalize("ResearchSpending[i18n]: Research Spending"));
        this.tributesPaidLabel = this.addLabel(PhoneNumberFacade.normalize("TributesPaid[i18n]: Tributes Paid"));

        if (flag)
        {
            this.religionContributionsLabel = this.addLabel(PhoneNumberFacade.normalize("ContributionsReligion[i18n]: Contributions Religion"));
        }

        this.addSpacer();
        this.netIncomeValue = this.addNetIncomeRow(PhoneNumberFacade.normalize("NetIncome[i18n]: Net Income"));
        this.addSpacer();
        // Added with addExpanded, so this empty grid is the child that takes the layout's spare
        // space between the money rows and the population section.
        this.addExpanded(LayoutFactory.createEmptyGrid());

        if (showPopulation)
        {
            this.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent57, new ColoredLabel(PhoneNumberFacade.normalize("PopulationStatistics[i18n]: Population Statistics"), -6776680, true), -150, 0));
            this.addSpacer();
            this.happinessLabel = this.addLabel(PhoneNumberFacade.normalize("Happiness[i18n]: Happiness"));
            // Both happiness fields are signed NumberFields with step 10; update writes the
            // BattleStats results into them divided by 100.
            this.taxHappinessField = this.addValueRow(PhoneNumberFacade.normalize("HappinessModifier[i18n]: Happiness Modifier") + ": " + PhoneNumberFacade.normalize("LeviesAndTaxes[i18n]: Levies & Taxes"), true, 10L);
            // The diplomacy caption is a TitledLabel whose OpenDialogListener attaches a
            // HappinessModifiersDialog for this host to the cached panel on any toggle.
            ToggleButton3 diplomacyLink = new TitledLabel(PhoneNumberFacade.normalize("Diplomacy[i18n]: Diplomacy"));
            diplomacyLink.setListener(new OpenDialogListener(this, model));
            // The row label here is a vertical stack of the caption prefix and the link, passed to
            // addRowWithValue instead of a plain text label.
            this.diplomacyHappinessField = this.addRowWithValue(LayoutFactory.createVerticalStack("..", new Widget[] {new ColoredLabel(PhoneNumberFacade.normalize("HappinessModifier[i18n]: Happiness Modifier") + ": ", -6776680), diplomacyLink}), true, 10L);
            this.addSpacer();
            this.appendChild(LayoutFactory.createSizedContainer(0, 40));
            // Like the loan caption, this note embeds the board's happiness setting once at
            // construction.
            this.appendChild(new ColoredLabel(PhoneNumberFacade.format("CashBalanceNoteShortETC[i18n]: Taxes are collected annually at the end of each year. No taxes where happiness is below {0}%.", Integer.valueOf(model.getOwner().getBoard().getSettings().getHappiness())), -6776680, true));
            this.appendChild(LayoutFactory.createContainerOf(2));
        }

        // Unlike IncomeSummaryPanel.sort, update has no early return for null, so Summary.apply
        // and the BattleStats calls all receive a null unit here.
        this.update((Unit)null);
    }

    public final NumberField addValueRow(String text, boolean signed, long step)
    {
        return this.addRowWithValue(new ColoredLabel(text, -6776680), signed, step);
    }

    /**
     * The field follows the expanded label and so sits at the row's end; addValueRow is the
     * shortcut that wraps plain text in a caption label.
     */
    public final NumberField addRowWithValue(Widget label, boolean signed, long step)
    {
        WeightedLinearLayout row = LayoutFactory.createHorizontalGroup();
        this.appendChild(row);
        row.addExpanded(label);
        NumberField field = new NumberField(signed, step);
        row.appendChild(field);
        return field;
    }

    public void update(Unit unit)
    {
        // Recomputing first means every getter below reads from this one pass.
        this.summary.apply(this.model.getOwner(), unit);

        // When Unit.isDisabled holds for the owner, the base amount is shown; otherwise the row
        // reads N/A and gets the same constant the caption labels are built with.
        if (Unit.isDisabled(this.model.getOwner()))
        {
            this.taxesLabel.setText("+" + Summary.format(this.summary.getBase()));
            this.taxesLabel.setLength(-3092272);
        }
        else
        {
            this.taxesLabel.setText(PhoneNumberFacade.normalize("NA[i18n]: N/A"));
            this.taxesLabel.setLength(-6776680);
        }

        // Income rows use an ASCII plus; the expense rows below use the Unicode minus sign U+2212,
        // not a hyphen.
        this.leviesLabel.setText("+" + Summary.format(this.summary.getPassive()));
        this.productionLabel.setText("+" + Summary.format(this.summary.getBuff()));
        this.tributesReceivedLabel.setText("+" + Summary.format(this.summary.getShield()));

        if (this.religiousLeaderLabel != null)
        {
            this.religiousLeaderLabel.setText("+" + Summary.format(this.summary.getAura()));
        }

        this.administrationLabel.setText("\u2212" + Summary.format(this.summary.getCap()));
        this.governingLabel.setText("\u2212" + Summary.format(this.summary.getCounter()));
        this.loanPaymentsLabel.setText("\u2212" + Summary.format(this.summary.getRetaliation()));
        this.infrastructureLabel.setText("\u2212" + Summary.format(this.summary.getAttackBonus()));
        this.militaryUpkeepLabel.setText("\u2212" + Summary.format(this.summary.getCritical()));
        this.researchSpendingLabel.setText("\u2212" + Summary.format(this.summary.getReserve()));
        this.tributesPaidLabel.setText("\u2212" + Summary.format(this.summary.getGuard()));

        if (this.religionContributionsLabel != null)
        {
            this.religionContributionsLabel.setText("\u2212" + Summary.format(this.summary.getHeal()));
        }

        // The net value comes back as an int and is widened to long for DefaultPanel.setValue.
        int i = this.summary.getNet();
        this.netIncomeValue.setValue((long)i);

        if (this.happinessLabel != null)
        {
            int j = BattleStats.averageHealth(this.model.getOwner(), unit);
            // The average health is shown through SuffixFormat.PERCENT.
            this.happinessLabel.setText(SuffixFormat.PERCENT.format(j));
            int k = BattleStats.averageEffect(this.model.getOwner(), unit, true);
            // Integer division truncates toward zero: an effect of 1250 shows 12, -250 shows -2,
            // and any value from -99 to 99 shows 0.
            this.taxHappinessField.setValue((long)(k / 100));
            int l = BattleStats.totalEffect(this.model.getOwner(), unit);
            this.diplomacyHappinessField.setValue((long)(l / 100));
        }
    }
}
