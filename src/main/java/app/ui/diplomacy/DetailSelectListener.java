/*
 * Passes each city selection to the village panel's troop sorter; a null selection first resets
 * the troops title to the panel's manage title.
 */
package app.ui.diplomacy;

import app.civ.Element;
import app.ui.city.CityActionPanel;

public class DetailSelectListener implements CityActionPanel.CitySelectionListener {

  public final VillagePanel owner;

  public DetailSelectListener(VillagePanel owner) {
    this.owner = owner;
  }

  @Override
  public void onCitySelected(Element element) {
    if (element == null)
      VillagePanel.getTroopsTitle(owner).setText(VillagePanel.getManageTitle(owner));
    VillagePanel.getTroopSorter(owner).setSelectedPiece(element);
  }
}
