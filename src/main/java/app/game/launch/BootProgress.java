package app.game.launch;

import app.feature.capture.Recordable;
import app.ui.layout.ContentLayout;

/**
 * The bar shown while the boot loads run on the other thread: a dim track with the part loaded so
 * far filled in.
 */
public class BootProgress extends ContentLayout {
  public final StateBoot boot;

  public BootProgress(StateBoot boot) {
    super();
    this.boot = boot;
  }

  @Override
  public int measureWidth(int lim) {
    return 250;
  }

  @Override
  public int measureHeight(int pw) {
    return 12;
  }

  @Override
  public void attach(Recordable r) {
    int width = getW();
    int height = getHeight();
    r.fillRect(0.0f, 0.0f, (float) width, (float) height, 0x40ffffff);
    // The boot progress runs from 0 to 1; anything outside is clamped to the track.
    float progress = Math.max(0.0f, Math.min(1.0f, boot.getProgress()));
    r.fillRect(0.0f, 0.0f, width * progress, (float) height, 0xb0ffffff);
  }
}
