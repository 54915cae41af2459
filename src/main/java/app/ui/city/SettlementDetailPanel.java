/*
 * Builds a vertical panel of four caption/value rows (pillage, population, happiness, possession)
 * for one settlement and fills them from a ResidentFormatter. The constructor builds each row the
 * same way: a grey caption, an expanding spacer, a value label and, unless compact, a description
 * line. It then calls layout(null). layout swaps in a new settlement and calls refresh only when
 * the reference changes. refresh writes the value texts and hides the pillage row when there is no
 * garrison.
 */
package app.ui.city;

import app.ai.control.BoardHost;
import app.format.number.SuffixFormat;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.model.codec.ResidentFormatter;
import app.phone.util.PhoneNumberFacade;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.state.Visibility;
import app.ui.layouts.LayoutFactory;

public class SettlementDetailPanel extends WeightedLinearLayout {

    /**
     * Kept as a field, unlike the other row containers, because refresh toggles its visibility.
     */
    public WeightedLinearLayout pillageRow;
    public ColoredLabel pillageValue;
    public ColoredLabel populationValue;
    public ColoredLabel happinessValue;
    public ColoredLabel possessionValue;
    /**
     * Currently shown settlement, compared by reference in layout, so passing the same object
     * again does not trigger a refresh.
     */
    public ResidentFormatter settlement;

    public SettlementDetailPanel(BoardHost context, boolean compact) {
        super(Orientation.VERTICAL);
        this.pillageRow = LayoutFactory.createVerticalGroup();
        appendChild(pillageRow);
        pillageRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("PillageEffect[i18n]: Pillage Effect") + ": ", 0xFF989898, compact));
        // The expanding empty grid takes the spare width, pushing the value label to the far end
        // of the row.
        pillageRow.addExpanded(LayoutFactory.createEmptyGrid());
        this.pillageValue = new ColoredLabel(compact);
        pillageRow.appendChild(pillageValue);
        if (!compact) {
            pillageRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("PillageActiveTooltipETC[i18n]: The duration for which no output is produced due to pillaging.")));
        }
        final WeightedLinearLayout populationRow = LayoutFactory.createVerticalGroup();
        appendChild(populationRow);
        populationRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("Population[i18n]: Population") + ": ", 0xFF989898, compact));
        populationRow.addExpanded(LayoutFactory.createEmptyGrid());
        this.populationValue = new ColoredLabel(compact);
        populationRow.appendChild(populationValue);
        if (!compact) {
            populationRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("ResidentsTooltipETC[i18n]: The population residing at the given location.")));
        }
        final WeightedLinearLayout happinessRow = LayoutFactory.createVerticalGroup();
        appendChild(happinessRow);
        happinessRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("Happiness[i18n]: Happiness") + ": ", 0xFF989898, compact));
        happinessRow.addExpanded(LayoutFactory.createEmptyGrid());
        this.happinessValue = new ColoredLabel(compact);
        happinessRow.appendChild(happinessValue);
        if (!compact) {
            happinessRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("HappinessTooltipETC[i18n]: The population happiness at the given location.")));
        }
        final WeightedLinearLayout possessionRow = LayoutFactory.createVerticalGroup();
        appendChild(possessionRow);
        possessionRow.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("Possession[i18n]: Possession") + ": ", 0xFF989898, compact));
        possessionRow.addExpanded(LayoutFactory.createEmptyGrid());
        this.possessionValue = new ColoredLabel(compact);
        possessionRow.appendChild(possessionValue);
        if (!compact) {
            possessionRow.appendChild(new DescriptionText(PhoneNumberFacade.normalize("PossessionTooltipETC[i18n]: The number of turns the settlement belongs to the same owner.")));
        }
        // The field is still null here, so layout sees no change and does nothing; the value
        // labels stay empty until a non-null settlement is passed.
        layout((ResidentFormatter) null);
    }

    /**
     * Redraws only when a different object reference is given; to show changed data of the same
     * settlement, call refresh directly.
     */
    public void layout(ResidentFormatter settlement) {
        if (settlement != this.settlement) {
            this.settlement = settlement;
            refresh();
        }
    }

    public final void refresh() {
        // A null settlement updates nothing, so the labels keep whatever the last non-null
        // settlement wrote.
        if (settlement != null) {
            if (this.settlement.hasGarrison()) {
                // The garrison value fills the {0} slot of the turns template.
                pillageValue.setText(PhoneNumberFacade.format("Xturns[i18n]: {0} turns", this.settlement.getGarrison()));
                // Set to VISIBLE each time because an earlier settlement without a garrison may
                // have collapsed the row.
                pillageRow.setVisibility(Visibility.VISIBLE);
            } else {
                pillageRow.setVisibility(Visibility.INVISIBLE_GONE);
            }
            populationValue.setText(ResidentFormatter.format(this.settlement.getPopulation()));
            happinessValue.setText(SuffixFormat.PERCENT.format(this.settlement.getUnrest()));
            possessionValue.setText(PhoneNumberFacade.format("Xturns[i18n]: {0} turns", this.settlement.getGoldIncome()));
        }
    }
}
