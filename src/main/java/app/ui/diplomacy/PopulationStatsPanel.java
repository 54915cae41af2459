/*
 * Lays out a vertical list of labelled rows for food, decay, net proceeds, happiness and
 * inhabitants, and fills them in sort(member) from a YieldCalculator and BattleStats. Each add
 * helper appends one row to this panel and returns the widget that holds its value. Row order is
 * therefore the order of calls in the constructor, and the returned fields are what sort() later
 * writes. The constructor ends with sort(null) so the rows show values before any member is given.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.color.ArgbColors;
import app.format.number.SuffixFormat;
import app.game.menu.OptionsMenu;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.model.codec.ResidentFormatter;
import app.model.stats.BattleStats;
import app.diplomacy.Unit;
import app.diplomacy.YieldCalculator;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.ColoredLabel;
import app.ui.DefaultPanel;
import app.ui.NumberField;
import app.ui.TextButton;
import app.ui.TitledLabel;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.ToggleButton3;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;

/**
 * Nation statistics: food production and consumption, decay, net proceeds,
 * happiness and its modifiers, and inhabitants with their estimated growth.
 */
public class PopulationStatsPanel extends WeightedLinearLayout {

    public BoardHost nation;
    public YieldCalculator governorsData;

    public ColoredLabel foodProductionLabel;
    public ColoredLabel foodConsumptionLabel;
    public ColoredLabel needFoodLabel;
    public ColoredLabel settlementConsumptionLabel;
    public ColoredLabel needSettlementsLabel;
    public ColoredLabel decayLabel;
    public DefaultPanel netProceedsLabel;

    public ColoredLabel happinessLabel;
    public NumberField happinessModifierRow;
    public NumberField diplomacyRow;

    public ColoredLabel inhabitantsLabel;
    public NumberField inhabitantsGrowthRow;
    
	 public PopulationStatsPanel(BoardHost nation) {
        super(Orientation.VERTICAL, 32);
        this.nation = nation;
        // The calculator is created once and re-run by sort() through apply() for each member, so
        // its getters reflect the latest sort() call.
        governorsData = YieldCalculator.create(nation.getOwner(), null);

        foodProductionLabel = addLabel(PhoneNumberFacade.normalize("FoodProductionHarvest[i18n]: Food Production/Harvest"));
        addSpacer();
        needFoodLabel = new ColoredLabel();
        // needFoodLabel is built first so addLabelWithValue can place it between the caption and
        // the returned value label; sort() shows it only when food is short.
        foodConsumptionLabel = addLabelWithValue(PhoneNumberFacade.normalize("ConsumeMilitaryUnits[i18n]: Consume/Military Units"), needFoodLabel);
        needSettlementsLabel = new ColoredLabel();
        settlementConsumptionLabel = addLabelWithValue(PhoneNumberFacade.normalize("ConsumeSettlements[i18n]: Consume/Settlements"), needSettlementsLabel);
        // The decay percentage is formatted into the caption only once, from the active matter's
        // rank; sort() updates just the value beside it.
        decayLabel = addLabel(PhoneNumberFacade.format("DecayXPER[i18n]: Decay ({0}%)", Integer.valueOf(nation.getOwner().findActiveMatter().getRank())));
        addSpacer();
        netProceedsLabel = addNetProceedsRow(PhoneNumberFacade.normalize("NetProceeds[i18n]: Net Proceeds"));
        addSpacer();
        addExpanded(LayoutFactory.createEmptyGrid());
        appendChild(new ColoredLabel(PhoneNumberFacade.normalize("PopulationStatistics[i18n]: Population Statistics"), -6776680, true));
        
        addSpacer();
        happinessLabel = addLabel(PhoneNumberFacade.normalize("Happiness[i18n]: Happiness" ));
        // Both happiness modifier rows get step 10; sort() writes their values divided by 100.
        happinessModifierRow = addRowWithBar(PhoneNumberFacade.normalize("HappinessModifier[i18n]: Happiness Modifier") + ": " + PhoneNumberFacade.normalize("LeviesAndTaxes[i18n]: Levies & Taxes"), true, 10);

        Widget[] diplomacyParts = new Widget[2];
        diplomacyParts[0] = new ColoredLabel(PhoneNumberFacade.normalize("HappinessModifier[i18n]: Happiness Modifier") + ": ", -6776680);
        ToggleButton3 diplomacyButton = new TitledLabel(PhoneNumberFacade.normalize("Diplomacy[i18n]: Diplomacy"));
        // The Diplomacy part of the caption is a toggle that opens the happiness modifiers dialog
        // through ProvinceLinkListener.
        diplomacyButton.setListener(new ProvinceLinkListener(this, nation));
        diplomacyParts[1] = diplomacyButton;
        diplomacyRow = addComponentRow(LayoutFactory.createHorizontalStack("..", diplomacyParts), true, 10);
        
        addSpacer();
        inhabitantsLabel = addLabel(PhoneNumberFacade.normalize("Inhabitants[i18n]: Inhabitants" ));
        inhabitantsGrowthRow = addRowWithBar(PhoneNumberFacade.normalize("InhabitantsGrowthEstimate[i18n]: Inhabitants Growth (Estimate)"), true, 10);
        
        addSpacer();
        // With a null member, the inhabitants count falls back to 0.
        sort((Unit) null);
    }

    
    public final ColoredLabel addLabel(String labelText) {
    	return addLabelWithValue(labelText, null);
    }

    /**
     * Net proceeds uses a DefaultPanel set through setValue rather than a text label, and its
     * caption takes the expanded slot of the row.
     */
    public final DefaultPanel addNetProceedsRow(String labelText) {
        WeightedLinearLayout q;
        q = LayoutFactory.createHorizontalGroup();
        appendChild(q);
        q.addExpanded(new ColoredLabel(labelText, -6776680));
        DefaultPanel p = new DefaultPanel();
        q.appendChild(p);
        return p;
    }

    public final void addSpacer() {
        appendChild((new TextButton(Orientation.HORIZONTAL)));
    }

    /**
     * Builds the caption at a fixed width of 235, then the optional existing label expanded in the
     * middle, then a fresh value label. The flag passed with the value is true only when there is
     * no middle label.
     */
    public final ColoredLabel addLabelWithValue(String labelText, ColoredLabel existing) {
        WeightedLinearLayout row1;
        row1 = LayoutFactory.createHorizontalGroup(4);
        appendChild(row1);
        row1.appendChild(LayoutFactory.withFixedWidth((new ColoredLabel(labelText, -6776680)), 235));
        if (existing != null) {
            row1.addExpanded(existing);
        }
        ColoredLabel o = new ColoredLabel();
        row1.addWithFlag(LayoutFactory.withMenuHeight(o), existing == null);
        return o;
    }

    public final NumberField addRowWithBar(String labelText, boolean p1h, long step) {
        return addComponentRow(new ColoredLabel(labelText, -6776680), p1h, step);
    }

    public final NumberField addComponentRow(Widget component, boolean p1h, long step) {
    	WeightedLinearLayout row;
        row = LayoutFactory.createHorizontalGroup();
        appendChild(row);
        row.addExpanded(component);
        NumberField u = new NumberField(p1h, step);
        row.appendChild(u);
        return u;
    }

    
    /**
     * Recalculates yields for the member and then overwrites every value widget; nothing is
     * reordered. The variable level is reused for each happiness and inhabitants value.
     */
    public void sort(Unit member) {
        int level;
        governorsData.apply(nation.getOwner(), member);
        
        /* FOOD PRODUCTION */
        foodProductionLabel.setText("+"+governorsData.getMaxYield());
        // Shortfall example: a base yield of 12 with an applied base yield of 9 shows need: 3 in a
        // tinted span. When the base does not exceed the applied amount, the label is made
        // invisible instead.
        if (governorsData.getBaseYield() > governorsData.getAppliedBaseYield()) {
        	needFoodLabel.setText(PhoneNumberHelper.format(PhoneNumberFacade.format("needX[i18n]: need: {0}", "{TINT:"+ ArgbColors.toHexString(-40960)+"}"+(governorsData.getBaseYield()-governorsData.getAppliedBaseYield())+"{/TINT}")));
        	needFoodLabel.setVisibility(Visibility.VISIBLE);
        } else {
        	needFoodLabel.setVisibility(Visibility.INVISIBLE);
        }
        foodConsumptionLabel.setText("-"+governorsData.getAppliedBaseYield());
        
        /*  SETTLEMENT CONSUMPTION */

        
        if (governorsData.getFlatYield() > governorsData.getAppliedFlatYield()) {
        	// Same shortfall rule for settlement consumption, comparing the flat yield with its
        	// applied amount.
        	needSettlementsLabel.setText(PhoneNumberHelper.format(PhoneNumberFacade.format("needX[i18n]: need: {0}", "{TINT:"+ ArgbColors.toHexString(-40960)+"}"+(governorsData.getFlatYield()-governorsData.getAppliedFlatYield())+"{/TINT}")));
        	needSettlementsLabel.setVisibility(Visibility.VISIBLE);
        } else {
        	needSettlementsLabel.setVisibility(Visibility.INVISIBLE);
        }
        settlementConsumptionLabel.setText("-"+governorsData.getAppliedFlatYield());
        
        
        decayLabel.setText("-"+governorsData.getPercentYield());
        int v = governorsData.getNetYield();
        netProceedsLabel.setValue(v);
        
        /* HAPPINESS */
        level = BattleStats.getHappiness(nation.getOwner(), member);
        happinessLabel.setText(SuffixFormat.PERCENT.format(level));
        level = BattleStats.getLevyAndTaxModifier(nation.getOwner(), member, true); // Levies & Taxes
        // Integer division drops the remainder: 1250 becomes 12 and -150 becomes -1 before the
        // number field shows it.
        happinessModifierRow.setValue(level/100);
        level = BattleStats.getDiplomacyModifier(nation.getOwner(), member); // Diplomacy
        diplomacyRow.setValue(level/100);
        
        /* INHABITANTS */
        level = member != null ? member.getDanger(nation.getOwner()) : 0;
        // A null member gives 0 inhabitants; otherwise the count comes from member.getDanger() for
        // the owner world.
        inhabitantsLabel.setText(ResidentFormatter.formatCount(level));
        level = BattleStats.getInhabitantsGrowth(nation.getOwner(), member, true); // Growth
        inhabitantsGrowthRow.setValue(level/100);
    }
    
    
}// end PopulationStatsPanel
