package app.ui.diplomacy;

import app.civ.Element;
import app.ui.city.CityActionPanel;

/**
 * Selection listener of the production tab's action panel.
 */
public class ProductionActionListener implements CityActionPanel.CitySelectionListener {
  public final VillagePanel owner;

  public ProductionActionListener(VillagePanel owner) {
    this.owner = owner;
  }

  @Override
  public void onCitySelected(Element element) {
    // With no element selected, the production title goes back to the plain manage title.
    if (element == null)
      VillagePanel.getProductionTitle(owner).setText(VillagePanel.getManageTitle(owner));
    // Passed on even when null, which clears the sorter's element.
    VillagePanel.getProductionSorter(owner).setSelectedPiece(element);
  }
}
