/*
 * Passes each city selection to the village panel's structure sorter; a null selection first
 * resets the structures title to the panel's manage title.
 */
package app.ui.diplomacy;

import app.civ.Element;
import app.ui.city.CityActionPanel;

public class ProfileSelectListener implements CityActionPanel.CitySelectionListener {

  public final VillagePanel owner;

  public ProfileSelectListener(VillagePanel owner) {
    this.owner = owner;
  }

  @Override
  public void onCitySelected(Element element) {
    if (element == null)
      VillagePanel.getStructuresTitle(owner).setText(VillagePanel.getManageTitle(owner));
    VillagePanel.getStructureSorter(owner).setSelectedPiece(element);
  }
}
