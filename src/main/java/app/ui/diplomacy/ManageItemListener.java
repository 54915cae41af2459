/*
 * On a piece selection, sets the village panel's structures title to the manage label followed by
 * the element's name, passes the element to the structure selector, and highlights the element's
 * map coordinate.
 */
package app.ui.diplomacy;

import app.civ.Element;
import app.phone.util.PhoneNumberFacade;
import app.ui.city.PieceBoard;
import app.ui.map.MapView2;

public class ManageItemListener implements PieceBoard.SelectionListener {

  public final VillagePanel owner;
  public final MapView2 callback;

  public ManageItemListener(VillagePanel owner, MapView2 callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onSelect(Element element) {
    VillagePanel.getStructuresTitle(owner).setText(PhoneNumberFacade.normalize("Manage[i18n]: Manage") + ": " + element.getName());
    VillagePanel.getStructureSelector(owner).setSelectedCity(element);
    callback.setHighlight(element.getPosition().getCoordinate());
  }
}
