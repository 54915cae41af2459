/*
 * Stores the slider value divided by 100 as the ambient volume, so 30 becomes 0.3f. Unlike the
 * music and effects listeners, it pushes nothing to an audio group.
 */
package app.login;

import app.map.download.ViewSettings;
import app.ui.dialog2.Slider;

public class VolumeUpdateListener implements Slider.ChangeListener {
  public final SessionCallbacks.OptionsPage handler;
  public final ViewSettings view;
  public final Slider volumeSource;

  public VolumeUpdateListener(SessionCallbacks.OptionsPage handler2, ViewSettings view2,
      Slider volumeSlider) {
    this.handler = handler2;
    this.view = view2;
    this.volumeSource = volumeSlider;
  }

  @Override
  public void onChanged() {
    this.view.setAmbientVolume(this.volumeSource.getValue() / 100.0f);
  }
}
