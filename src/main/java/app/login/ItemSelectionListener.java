/*
 * Applies the colour-blindness mode chosen in the dropdown to the view settings.
 */
package app.login;

import app.layout.scale.ColorBlindType;
import app.map.download.ViewSettings;
import app.ui.menu2.Dropdown;

public class ItemSelectionListener implements Dropdown.Callback {
  public final OptionsPage.OptionsPanel taskFactory;
  public final Dropdown service;
  public final ViewSettings view;

  public ItemSelectionListener(OptionsPage.OptionsPanel taskFactory2, Dropdown service2,
      ViewSettings view2) {
    this.taskFactory = taskFactory2;
    this.service = service2;
    this.view = view2;
  }

  @Override
  public void onSelect() {
    // Dropdown entries are offset by one from ColorBlindType.getAll(): index 2 selects element 1,
    // and index 0 sets null.
    int selectedIndex = this.service.getSelectedIndex();
    // the first entry stands for no mode
    this.view.setBlindness(selectedIndex == 0 ? null : ColorBlindType.getAll()[selectedIndex - 1]);
  }
}
