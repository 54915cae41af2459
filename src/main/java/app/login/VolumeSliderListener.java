/*
 * Stores the slider value divided by 100 as the effects volume, so 50 becomes 0.5f. It then
 * applies the view's sound volume to the foreground volume group.
 */
package app.login;

import app.map.download.ViewSettings;
import app.nav.AppContext;
import app.ui.dialog2.Slider;

public class VolumeSliderListener implements Slider.ChangeListener {
  public final SessionCallbacks.OptionsPage handler;
  public final ViewSettings view;
  public final Slider volumeSource;

  public VolumeSliderListener(SessionCallbacks.OptionsPage handler2, ViewSettings view2,
      Slider volumeSlider) {
    this.handler = handler2;
    this.view = view2;
    this.volumeSource = volumeSlider;
  }

  @Override
  public void onChanged() {
    this.view.setEffectsVolume(this.volumeSource.getValue() / 100.0f);
    AppContext.getInstance().getFxVolumeFg().setGroupVolume(this.view.getSoundVolume());
  }
}
