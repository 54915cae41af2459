package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

/**
 * Stores the options panel's "render memory" toggle in the view settings when it is clicked.
 */
public class RenderMemHandler extends ToggleButton2.CheckedAdapter {
  public final OptionsPage.OptionsPanel module;
  public final ViewSettings settings;
  public final ToggleButton2 toggle;

  public RenderMemHandler(OptionsPage.OptionsPanel module, ViewSettings settings, ToggleButton2 toggle) {
    this.module = module;
    this.settings = settings;
    this.toggle = toggle;
  }

  @Override
  public void onClick() {
    this.settings.setRenderMem(this.toggle.isChecked());
  }
}
