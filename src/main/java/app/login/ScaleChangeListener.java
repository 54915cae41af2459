package app.login;

import app.map.download.ViewSettings;
import app.nav.AppContext;
import app.ui.dialog2.Slider;

public class ScaleChangeListener implements Slider.ChangeListener {
  public final SessionCallbacks.OptionsPage handler;
  public final ViewSettings view;
  public final Slider volumeSource;

  public ScaleChangeListener(SessionCallbacks.OptionsPage handler2, ViewSettings view2,
      Slider volumeSlider) {
    this.handler = handler2;
    this.view = view2;
    this.volumeSource = volumeSlider;
  }

  @Override
  public void onChanged() {
    // Slider values are divided by 100, so 75 becomes 0.75f.
    this.view.setMusicVolume(this.volumeSource.getValue() / 100.0f);
    // Applies the stored value to the music output so the change is heard at once.
    AppContext.getInstance().getFxVolumeBg().setGroupVolume(this.view.getMusicVolume());
  }
}
