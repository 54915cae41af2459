package app.training.export;

import app.feature.capture.Clock;
import app.layout.wrap.AbsoluteGroup;

/**
 * Container that watches its width and has the runner re-layout
 * its content whenever the width changes.
 */
public class ResizeAwareRow extends AbsoluteGroup {
  public final TrainingRunner editor;
  public int lastWidth = 0;

  public ResizeAwareRow(TrainingRunner runner, int bucketCount) {
    super(bucketCount);
    editor = runner;
  }

  @Override
  public void tick(Clock ctx) {
    super.tick(ctx);

    // Re-lays out only when the width changes; lastWidth starts at 0 so the first non-zero width
    // triggers one layout.
    if (lastWidth != getW()) {
      lastWidth = getW();
      TrainingRunner.triggerLayout(editor);
      requestLayout();
    }
  }
}
