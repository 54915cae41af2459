/*
 * When a dropdown entry is chosen, its colour from DaemonConfig.colors is applied to the view
 * settings as an ARGB value and then saved. A failed save is only logged, so the view keeps the
 * new colour.
 */
package app.login;

import app.DaemonConfig;
import app.color.NamedColor;
import app.logging.Logs;
import app.map.download.ViewSettings;
import app.ui.menu2.Dropdown;

public class DaemonConfigSaver implements Dropdown.Callback {
  public final OptionsPage.OptionsPanel taskFactory;
  public final Dropdown service;
  public final ViewSettings view;

  public DaemonConfigSaver(OptionsPage.OptionsPanel taskFactory2, Dropdown service2,
      ViewSettings view2) {
    this.taskFactory = taskFactory2;
    this.service = service2;
    this.view = view2;
  }

  @Override
  public void onSelect() {
    int selectedIndex = this.service.getSelectedIndex();
    NamedColor[] namedColorArr = DaemonConfig.colors;
    // An index past the end of the colour list gives 0 instead of throwing: with four colours,
    // index 4 yields 0.
    int value = selectedIndex < namedColorArr.length ? namedColorArr[selectedIndex].getArgb() : 0;
    this.view.setDaemonColor(value);
    try {
      DaemonConfig.save(value);
    } catch (Exception e) {
      Logs.error("Error saving daemon configuration.", e);
    }
  }
}
