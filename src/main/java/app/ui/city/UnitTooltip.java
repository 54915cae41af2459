/*
 * Builds a vertical stack of captioned sections once, in the constructor, and then fills them from
 * a unit. Which sections exist depends on the world's attrition rule flag and on miniVersion, and
 * sections that are not created stay null. setTarget stores either a live MoveUnit or a
 * MoveUnit.Stats template and calls refresh only when the reference changes. refresh takes the
 * stats from the live unit or uses the template directly, writes each value and hides sections
 * that do not apply. It also skips any section whose panel was never built.
 */
package app.ui.city;

import app.ai.control.BoardHost;
import app.game.config.TutorialScenario;
import app.game.menu.OptionsMenu;
import app.game.save.World;
import app.format.number.SuffixFormat;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.model.card.Card;
import app.model.codec.MoveUnit;
import app.phone.util.PhoneNumberFacade;
import app.tutorial.TutorialFactory;
import app.ui.AmountRow;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;

/**
 * Tooltip panel that summarizes a unit, given either as a live {@link MoveUnit} or as its
 * {@link MoveUnit.Stats} template.  It surfaces action points, distance, experience,
 * attrition (when the world's rules enable it) and, in the full variant, upkeep per card and
 * fuel consumption.
 */
public class UnitTooltip
  extends WeightedLinearLayout {

  /**
   * Read in both the constructor and refresh through getOwner(), for the attrition rule flag, the
   * money card and the item card count and order.
   */
  public BoardHost unitHolder; // host providing the owning world and its cards
  /**
   * Compared by reference in setTarget. refresh casts anything that is not a MoveUnit to
   * MoveUnit.Stats, so any other type would fail with a ClassCastException.
   */
  public Object target; // current focus; either a {@link MoveUnit} or its {@link MoveUnit.Stats} template

  // Column panels and value labels describing the different tooltip sections.
  public ColoredLabel actionPointsValue; // ap/(ap max) or ap (template)
  public WeightedLinearLayout distancePanel;
  public ColoredLabel distanceValue;
  public ColoredLabel experienceValue;
  public WeightedLinearLayout experiencePanel;
  public ColoredLabel attritionValue;
  /**
   * Stays null when attrition is off, and refresh checks for that before touching it or
   * attritionValue.
   */
  public WeightedLinearLayout attritionPanel; // only created when the world's rules enable attrition

  /**
   * Created only when attrition is on and the full variant is requested; refresh writes it only
   * when it is non-null.
   */
  public ColoredLabel attritionModifiersValue;
  // Upkeep rows for the money card and for each item card; only created in the full variant.
  public WeightedLinearLayout upkeepPanel;
  public AmountRow upkeepRow;
  /**
   * Parallel to upkeepRows, with index i matching getMatterAfter(i). Both arrays are sized from
   * getLastMatterIndex() at construction, and refresh loops over the same count again.
   */
  public WeightedLinearLayout[] upkeepPanels;
  public AmountRow[] upkeepRows;
  public WeightedLinearLayout fuelPanel; // panel displayed when fuel consumption applies
  public AmountRow fuelRow;
  /**
   * Creates the tooltip rows.
   *
   * @param unitHolder  host providing the owning world and its cards
   * @param miniVersion flag indicating whether the compact variant without descriptions, upkeep and fuel rows
   *                    should be rendered
   */
  public UnitTooltip(BoardHost unitHolder, boolean miniVersion) {
    // Every section is appended as a child in a fixed order, so the on-screen order follows the
    // order of these blocks.
    super(Orientation.VERTICAL);
    this.unitHolder = unitHolder;
    // Kept as a local because refresh never hides it: action points are shown for both live units
    // and templates.
    WeightedLinearLayout actionPointsPanel = LayoutFactory.createVerticalGroup();
    appendChild(actionPointsPanel);
    actionPointsPanel.appendChild(new ColoredLabel
      (PhoneNumberFacade.normalize("ActionPoints[i18n]: Action Points") + ": ", -6776680, miniVersion));
    actionPointsPanel.addExpanded(LayoutFactory.createEmptyGrid());
    actionPointsValue = new ColoredLabel(miniVersion);
    actionPointsPanel.appendChild(actionPointsValue);
    if (!miniVersion) {
      actionPointsPanel.appendChild(new DescriptionText
        (PhoneNumberFacade.normalize
                ("ActionPointsETC[i18n]: Action points refers to the distance a unit can travel. 1.0 action points corresponds to 1 regular tile.")));
    }
    distancePanel = LayoutFactory.createVerticalGroup();
    appendChild(distancePanel);
    distancePanel.appendChild(new ColoredLabel
      (PhoneNumberFacade.normalize("Distance[i18n]: Distance") + ": ", -6776680, miniVersion));
    distancePanel.addExpanded(LayoutFactory.createEmptyGrid());
    distanceValue = new ColoredLabel(miniVersion);
    distancePanel.appendChild(distanceValue);
    if (!miniVersion) {
      distancePanel.appendChild(new DescriptionText
        (PhoneNumberFacade.normalize
                ("DistanceETC[i18n]: Distance refers to the maximum distance a unit can travel before being required to enter a host again. If no host is entered in time, the unit is lost.")));
    }
    experiencePanel = LayoutFactory.createVerticalGroup();
    appendChild(experiencePanel);
    experiencePanel.appendChild(new ColoredLabel
      (PhoneNumberFacade.normalize("Experience[i18n]: Experience") + ": ", -6776680, miniVersion));
    experiencePanel.addExpanded(LayoutFactory.createEmptyGrid());
    experienceValue = new ColoredLabel(miniVersion);
    experiencePanel.appendChild(experienceValue);
    if (!miniVersion) {
      experiencePanel.appendChild(new DescriptionText
        (PhoneNumberFacade.normalize
                ("ExperienceTooltipETC[i18n]: The more experience, the stronger your unit. Experience is gained via training and combat successes.")));
    }
    // Boolean.TRUE.equals treats a null flag the same as false, so a missing setting leaves the
    // attrition section out.
    if (Boolean.TRUE.equals(unitHolder.getOwner().getRuleFlags().getAttrition())) {
      attritionPanel = LayoutFactory.createVerticalGroup();
      appendChild(attritionPanel);
      attritionPanel.appendChild(new ColoredLabel
        (PhoneNumberFacade.normalize("Attrition[i18n]: Attrition") + ": ", -6776680, miniVersion));
      attritionPanel.addExpanded(LayoutFactory.createEmptyGrid());
      attritionValue = new ColoredLabel(miniVersion);
      attritionPanel.appendChild(attritionValue);
      if (!miniVersion) {
        attritionPanel.appendChild(TutorialFactory.create(TutorialScenario.tutorialEvent19,
                                                          new DescriptionText
                                                            (PhoneNumberFacade.normalize
                                                              ("AttritionTooltipETC[i18n]: Higher attrition weakens your unit and is influenced by movements and combat.."))));
      }
    }
    // The modifier section needs attrition enabled and the full variant, so it has its own panel
    // apart from attritionPanel.
    if (Boolean.TRUE.equals(unitHolder.getOwner().getRuleFlags().getAttrition()) && !miniVersion) {
      WeightedLinearLayout positionPanel = LayoutFactory.createVerticalGroup();
      appendChild(positionPanel);
      positionPanel.appendChild(new ColoredLabel
        (PhoneNumberFacade.normalize("AttritionModifiers[i18n]: Attrition Modifiers") + ": ", -6776680, miniVersion));
      positionPanel.addExpanded(LayoutFactory.createEmptyGrid());
      attritionModifiersValue = new ColoredLabel(miniVersion);
      positionPanel.appendChild(attritionModifiersValue);
      if (!miniVersion) {
        positionPanel.appendChild(new DescriptionText
          (PhoneNumberFacade.normalize
                  ("AttritionSpecTooltipETC[i18n]: Attrition modifiers for when the (1) unit moves or (2) is involved in combat.")));
      }
    }
    // Upkeep and fuel sections exist only in the full variant; in mini mode their fields stay null
    // and refresh skips them.
    if (!miniVersion) {
      Card moneyCard = unitHolder.getOwner().getMoneyCard();
      upkeepPanel = LayoutFactory.createVerticalGroup();
      appendChild(upkeepPanel);
      upkeepPanel.appendChild(new ColoredLabel
        ((PhoneNumberFacade.format("UpkeepX[i18n]: Upkeep {0}", moneyCard.toString()) + ": "),
         -6776680,
         miniVersion));
      upkeepPanel.addExpanded(LayoutFactory.createEmptyGrid());
      // The money row is built without a card, while each item row below gets its own card;
      // PER_TURN mode is set to match the per-turn upkeep description.
      upkeepRow = new AmountRow(unitHolder, null, miniVersion);
      upkeepRow.setMode(AmountRow.AmountMode.PER_TURN);
      upkeepPanel.appendChild(upkeepRow);
      if (!miniVersion) {
        upkeepPanel.appendChild(new DescriptionText
          (PhoneNumberFacade.normalize("UpkeepCostETC[i18n]: Upkeep cost is taken every turn.")));
      }
    }
    if (!miniVersion) {
      // Arrays hold one panel and one row per item card; both stay null in mini mode, which
      // refresh checks through upkeepPanels.
      upkeepPanels = new WeightedLinearLayout[unitHolder.getOwner().getLastMatterIndex()];
      upkeepRows = new AmountRow[unitHolder.getOwner().getLastMatterIndex()];
      for (int i = 0; i < unitHolder.getOwner().getLastMatterIndex(); i++) {
        Card itemType = unitHolder.getOwner().getMatterAfter(i);
        upkeepPanels[i] = LayoutFactory.createVerticalGroup();
        appendChild(upkeepPanels[i]);
        upkeepPanels[i].appendChild(new ColoredLabel
          ((PhoneNumberFacade.format("UpkeepX[i18n]: Upkeep {0}", itemType.toString()) + ": "), -6776680,
           miniVersion));
        upkeepPanels[i].addExpanded(LayoutFactory.createEmptyGrid());
        upkeepRows[i] = new AmountRow(unitHolder, itemType, miniVersion);
        upkeepRows[i].setMode(AmountRow.AmountMode.PER_TURN);
        upkeepPanels[i].appendChild(upkeepRows[i]);
        if (!miniVersion) {
          upkeepPanels[i].appendChild(new DescriptionText
            (PhoneNumberFacade.format
                    ("ConsumeXETC[i18n]: Consumption of {0} is taken every turn.", itemType.toString())));
        }
      }
    }
    if (!miniVersion) {
      fuelPanel = LayoutFactory.createVerticalGroup();
      appendChild(fuelPanel);
      fuelPanel.appendChild(new ColoredLabel(PhoneNumberFacade.normalize("FuelConsumption[i18n]: Fuel Consumption"), -6776680, miniVersion));
      fuelPanel.addExpanded(LayoutFactory.createEmptyGrid());
      fuelRow = new AmountRow(unitHolder, null, miniVersion);
      // Uses PER_TILE rather than PER_TURN because fuel is charged for movement, as the
      // description below states.
      fuelRow.setMode(AmountRow.AmountMode.PER_TILE);
      // The fuel colour is set once here and never changed by refresh, unlike the card set on the
      // row there.
      fuelRow.setTextColor(-40960);
      fuelPanel.appendChild(fuelRow);
      if (!miniVersion) {
        fuelPanel.appendChild(new DescriptionText
          (PhoneNumberFacade.normalize("FuelCostForMovementsETC[i18n]: Fuel cost is taken for movements only.")));
      }
    }
    // start without a target
    setTarget(null);
  }
  /**
   * Assigns the {@link MoveUnit} or {@link MoveUnit.Stats} driving the tooltip and refreshes it when
   * the target changed.
   * @param target active selection for the tooltip
   */
  public void setTarget(Object target) {
    // A reference check: passing the same live unit again does nothing, so to show its changed
    // values refresh must be called directly.
    if (target != this.target) {
      this.target = target;
      refresh();
    }
  }
  /**
   * Synchronizes the labels and row values with the supplied {@link #target}.  Live units provide current values
   * (action points, experience, attrition) whereas templates expose only their static definitions.  Visibility flags
   * are toggled so only relevant sections display.
   */
  public final void refresh() {
    // With a null target nothing is updated or hidden, so the labels keep whatever the last
    // non-null target wrote.
    if (target != null) {
      MoveUnit unitState;
      MoveUnit.Stats stats;
      // A live unit supplies both current state and its stats; a template leaves unitState null,
      // which switches every later section to its static form.
      if (target instanceof MoveUnit) {
        unitState = (MoveUnit) target;
        stats = unitState.getStats();
      }
      else {
        stats = (MoveUnit.Stats) target;
        unitState = null;
      }
      if (unitState != null) {
        // The live form joins the current text and the stats description with a slash, for example
        // "2.5" and "4.0" give "2.5/4.0".
        actionPointsValue.setText(unitState.getStrengthText() + "/" + stats.describe());
      }
      else {
        actionPointsValue.setText(stats.describe());
      }
      // The distance section applies only when the stats report hasPage(); a template shows the
      // maximum instead of the current remainder.
      if (stats.hasPage()) {
        // A live unit shows the remaining distance text, while the template branch shows the stats
        // value prefixed with max.
        if (unitState != null) {
          distanceValue.setText(unitState.getTurnsText());
        }
        else {
          distanceValue.setText(PhoneNumberFacade.format("maxX[i18n]: max. {0}", stats.getDefense()));
        }
        distancePanel.setVisibility(Visibility.VISIBLE);
      }
      else {
        distancePanel.setVisibility(Visibility.INVISIBLE_GONE);
      }
      // Experience and attrition are per-unit values, so both sections appear only for a live unit
      // and are hidden for a template.
      if (unitState != null) {
        experienceValue.setText(SuffixFormat.PERCENT.format(unitState.getStrength()));
        experiencePanel.setVisibility(Visibility.VISIBLE);
        // attritionValue is created together with attritionPanel, so checking the panel also
        // covers the label.
        if (attritionPanel != null) {
          attritionValue.setText(unitState.getProgressText());
          attritionPanel.setVisibility(Visibility.VISIBLE);
        }
      }
      else {
        experiencePanel.setVisibility(Visibility.INVISIBLE_GONE);
        if (attritionPanel != null) {
          attritionPanel.setVisibility(Visibility.INVISIBLE_GONE);
        }
      }
      // Builds two parts joined by " / ", one for movement and one for combat. Each part is a
      // signed percent, or the localized none when hasCost or hasRange is false.
      if (attritionModifiersValue != null) {
        attritionModifiersValue.setText((stats.hasCost() ?
                                                      SuffixFormat.SIGNED_PERCENT.format(stats.getDefenseBonus()) : PhoneNumberFacade.normalize("none[i18n]: none")) +
                                                     " / " +
                                                     (stats.hasRange() ?
                                                      SuffixFormat.SIGNED_PERCENT.format(stats.getAttack()) : PhoneNumberFacade.normalize("none[i18n]: none")));
      }
      if (upkeepPanel != null) {
        // canPay decides visibility for the money upkeep. The payment is negated so the cost shows
        // as a deduction, for example a payment of 3 is displayed as -3.
        if (stats.canPay(unitHolder.getOwner().getMoneyCard())) {
          upkeepRow.setAmount(-stats.getPaymentFor(unitHolder.getOwner().getMoneyCard()));
          upkeepPanel.setVisibility(Visibility.VISIBLE);
        }
        else {
          upkeepPanel.setVisibility(Visibility.INVISIBLE_GONE);
        }
      }
      if (upkeepPanels != null) {
        // Walks the item cards in the same order as the constructor, so index i refers to the same
        // card's row and panel.
        for (int i = 0; i < unitHolder.getOwner().getLastMatterIndex(); i++) {
          Card matter = unitHolder.getOwner().getMatterAfter(i);
          if (stats.canPay(matter)) {
            upkeepRows[i].setAmount(-stats.getPaymentFor(matter));
            upkeepPanels[i].setVisibility(Visibility.VISIBLE);
          }
          else {
            upkeepPanels[i].setVisibility(Visibility.INVISIBLE_GONE);
          }
        }
      }
      if (fuelPanel != null) {
        // The card shown on the fuel row comes from getPower and is set on every refresh, because
        // it can differ per unit; the cost is negated like upkeep.
        if (stats.hasPrice()) {
          fuelRow.setResource(stats.getPower());
          fuelRow.setAmount(-stats.getCost());
          fuelPanel.setVisibility(Visibility.VISIBLE);
        }
        else {
          fuelPanel.setVisibility(Visibility.INVISIBLE_GONE);
        }
      }
    }
  }
}
