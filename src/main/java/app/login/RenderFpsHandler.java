package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

/**
 * Stores the options panel's "render FPS" toggle in the view settings when it is clicked.
 */
public class RenderFpsHandler extends ToggleButton2.CheckedAdapter {
  public final OptionsPage.OptionsPanel module;
  public final ViewSettings settings;
  public final ToggleButton2 toggle;

  public RenderFpsHandler(OptionsPage.OptionsPanel module, ViewSettings settings, ToggleButton2 toggle) {
    this.module = module;
    this.settings = settings;
    this.toggle = toggle;
  }

  @Override
  public void onClick() {
    this.settings.setRenderFps(this.toggle.isChecked());
  }
}
