package app.login;

import app.map.download.ViewSettings;
import app.ui.menu2.ToggleButton2;

/**
  * Keeps the secure network I/O setting in step with the toggle; the checked state is read at
 * toggle time, not copied when built.
 */
public class SettingsSyncTask extends ToggleButton2.CheckedAdapter {
  public final OptionsPage.OptionsPanel taskFactory;
  public final ViewSettings session;
  public final ToggleButton2 settings;

  public SettingsSyncTask(OptionsPage.OptionsPanel taskFactory2, ViewSettings session2, ToggleButton2 settings2) {
    this.taskFactory = taskFactory2;
    this.session = session2;
    this.settings = settings2;
  }

  @Override
  public void onClick() {
    this.session.setSecureNetIo(this.settings.isChecked());
  }
}
