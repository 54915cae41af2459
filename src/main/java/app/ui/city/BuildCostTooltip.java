package app.ui.city;

import app.ai.control.BoardHost;
import app.civ.Element;
import app.diplomacy.Unit;
import app.game.map.Tile;
import app.game.menu.OptionsMenu;
import app.game.save.World;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.model.card.Card;
import app.model.codec.GeneratorComponent;
import app.model.codec.ResidentFormatter;
import app.phone.util.PhoneNumberFacade;
import app.ui.AmountRow;
import app.ui.ColoredLabel;
import app.ui.DescriptionText;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;

/**
 * UI panel that displays the money, item, and people costs needed to build an
 * entity.  The panel holds one cost row for the money card, one for every item
 * card of the world and one for the people needed.  The panel updates itself
 * from the {@link GeneratorComponent.GeneratorParams} attached via {@link
 * #setContext(GeneratorComponent.GeneratorParams, Tile)}; rows whose requirement
 * is zero are hidden and requirements above what is available are highlighted.
 */
public class BuildCostTooltip
  extends WeightedLinearLayout {

  // Host providing the owning world with its cards and the member whose
  // available amounts are compared against the costs.
  public BoardHost entity;
  // Cost rows and their panels, created once and updated on every refresh.
  public AmountRow costAmountRow;
  public WeightedLinearLayout costPanel;
  public AmountRow[] itemCostRows;
  public WeightedLinearLayout[] itemCostPanels;
  public WeightedLinearLayout peoplePanel;
  public ColoredLabel peopleRow;
  // Requirements currently displayed and the tile used to look up the
  // available people.
  public GeneratorComponent.GeneratorParams tileStats;
  public Tile player;
  /**
   * Constructs the cost tooltip with a full set of sub-panels.  A cost row is
   * created for the money card and for each item card of the
   * {@link app.game.save.World}, plus a panel for the people needed to build
   * the entity.  Contents are filled in once a context is provided via
   * {@link #setContext(GeneratorComponent.GeneratorParams, Tile)}.
   *
   * @param entity      controlled-entity host providing card definitions
   * @param miniVersion flag indicating whether compact layout without descriptions should be used
   */
  public BuildCostTooltip(BoardHost entity, boolean miniVersion) {
    // Panels are stacked top to bottom in the order they are appended: money cost, one panel per
    // item card, then people needed.
    super(Orientation.VERTICAL);

    this.entity = entity;

    // The owner is cast to World throughout; the host must be owned by a World or construction
    // fails with a ClassCastException.
    Card currency = entity.getOwner().getMoneyCard();
    costPanel = LayoutFactory.createVerticalGroup();
    appendChild(costPanel);
    costPanel.appendChild(new ColoredLabel
      ((PhoneNumberFacade.format("CostX[i18n]: Cost {0}", currency.toString()) + ": "), -6776680, miniVersion));
    costPanel.addExpanded(LayoutFactory.createEmptyGrid());
    // A null card makes this row stand for the money card rather than an item card.
    costAmountRow = new AmountRow(entity, null, miniVersion);
    costPanel.appendChild(costAmountRow);
    if (!miniVersion) {
      costPanel.appendChild(new DescriptionText
        (PhoneNumberFacade.normalize("CostTooltipCashETC[i18n]: The monetary cost to build the entity.")));
    }

    // Both arrays are sized by getLastMatterIndex(), and index i here matches getMatterAfter(i) in
    // refresh(); the card order must not change between construction and refresh.
    itemCostPanels = new WeightedLinearLayout[entity.getOwner().getLastMatterIndex()];
    itemCostRows = new AmountRow[entity.getOwner().getLastMatterIndex()];
    for (int i = 0; i < entity.getOwner().getLastMatterIndex(); i++) {
      Card itemType = entity.getOwner().getMatterAfter(i);
      itemCostPanels[i] = LayoutFactory.createVerticalGroup();
      appendChild(itemCostPanels[i]);
      itemCostPanels[i].appendChild(new ColoredLabel((PhoneNumberFacade.format("CostX[i18n]: Cost {0}", itemType.toString()) + ": "),
                                                  -6776680, miniVersion));
      itemCostPanels[i].addExpanded(LayoutFactory.createEmptyGrid());
      itemCostRows[i] = new AmountRow(entity, itemType, miniVersion);
      itemCostPanels[i].appendChild(itemCostRows[i]);
      if (!miniVersion) {
        itemCostPanels[i].appendChild(new DescriptionText
          (PhoneNumberFacade.format
                  ("CostTooltipItemXETC[i18n]: The amount of {0} needed to build the entity.", itemType.toString())));
      }
    }

    peoplePanel = LayoutFactory.createVerticalGroup();
    appendChild(peoplePanel);
    peoplePanel.appendChild(new ColoredLabel
      (PhoneNumberFacade.normalize("PeopleNeeded[i18n]: People Needed") + ": ", -6776680, miniVersion));
    peoplePanel.addExpanded(LayoutFactory.createEmptyGrid());
    // peopleRow keeps a plain label without text; refresh() fills it with the resident count.
    peopleRow = new ColoredLabel(miniVersion);
    peoplePanel.appendChild(peopleRow);
    if (!miniVersion) {
      peoplePanel.appendChild(new DescriptionText
        (PhoneNumberFacade.normalize("ResidentsNeededTooltipETC[i18n]: The number of people needed to build the entity.")));
    }
    // start without a context
    setContext((GeneratorComponent.GeneratorParams) null, (Tile) null);
  }
  /**
   * Updates the tooltip's context to the supplied requirements and tile.  No
   * action is taken when both values are unchanged.
   *
   * @param stats  requirements to display
   * @param player tile used to look up the available people
   */
  public void setContext(GeneratorComponent.GeneratorParams stats, Tile player) {
    // Compared by reference, so passing an equal but distinct params object still triggers a
    // refresh, while re-passing the same object after its values changed does not.
    if (stats != tileStats || player != this.player) {
      tileStats = stats;
      this.player = player;
      refresh();
    }
  }
  /**
   * Populates each sub-panel based on the current {@link #tileStats}.  Money
   * and item costs are compared against the amounts available to the host's
   * member, the people needed against the population linked to the tile's
   * occupant; costs above what is available are highlighted.  Panels without a
   * requirement are hidden.
   */
  public final void refresh() {
    // With a null context nothing is updated, so the rows keep whatever they last showed, and
    // right after construction they show their initial state.
    if (tileStats != null) {
      if (tileStats.getRequirementFor(entity.getOwner().getMoneyCard()) > 0) {
        // The requirement is shown negated, as an outgoing amount; for example a cost of 50 is
        // displayed as -50.
        costAmountRow.setAmount(-tileStats.getRequirementFor(entity.getOwner().getMoneyCard()));
        // The row is tinted with the highlight color when the money requirement exceeds the
        // member's getHealthValue(), otherwise with the normal color.
        costAmountRow.setTextColor(tileStats.getRequirementFor
                                   (entity.getOwner().getMoneyCard()) > entity.getMember().getHealthValue() ?
                                   -40960 : -3092272);
        costPanel.setVisibility(Visibility.VISIBLE);
      }
      else {
        // Rows with no requirement take no space, so the tooltip shrinks to just the costs that
        // apply.
        costPanel.setVisibility(Visibility.INVISIBLE_GONE);
      }
      for (int i = 0; i < entity.getOwner().getLastMatterIndex(); i++) {
        Card itemType = entity.getOwner().getMatterAfter(i);
        if (tileStats.getRequirementFor(itemType) > 0) {
          itemCostRows[i].setAmount(-tileStats.getRequirementFor(itemType));
          // Each item requirement is compared with the member's getEffectOn for that same card.
          itemCostRows[i].setTextColor(tileStats.getRequirementFor(itemType) > entity.getMember().getEffectOn(itemType) ?
                                       -40960 : -3092272);
          itemCostPanels[i].setVisibility(Visibility.VISIBLE);
        }
        else {
          itemCostPanels[i].setVisibility(Visibility.INVISIBLE_GONE);
        }
      }
      // Visibility and the highlight use getResidentSpace(), while the displayed text uses
      // getResidents().
      if (tileStats.getResidentSpace() > 0) {
        peopleRow.setText(ResidentFormatter.format(tileStats.getResidents()));
        // player must be non-null whenever params with a positive resident space are set, since it
        // is dereferenced here.
        Element element = player.chooseOccupant(entity.getOwner());
        // When the tile has no occupant, zero people are counted as available, so any positive
        // requirement is highlighted.
        int availableResidents = element != null ? element.getLink().getPopulation() : 0;
        peopleRow.setLength(tileStats.getResidentSpace() > availableResidents ?
                                          -40960 : -3092272);
        peoplePanel.setVisibility(Visibility.VISIBLE);
      }
      else {
        peoplePanel.setVisibility(Visibility.INVISIBLE_GONE);
      }
    }
  }
}
