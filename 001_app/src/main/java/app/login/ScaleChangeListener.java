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
    // Slider values are divided by 100, so 150 becomes 1.5f.
    this.view.setScale(this.volumeSource.getValue() / 100.0f);
    // Pushes the stored scale to the shared display so the layout changes at once.
    AppContext.getInstance().getDisplay().setScale(this.view.getScale());
  }
}
