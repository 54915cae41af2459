/*
 * Keeps the child's minimum height tied to its owner's height, and recomputes it on every tick
 * after the superclass tick.
 */
package app.training.export;

import app.feature.capture.Clock;
import app.layout.wrap.MinSizeLayout2;
import app.ui.container.ContainerView;
import app.ui.container.Widget;

/** A container that adjusts minimum container height to parent container one. */
public class HeightAdjustingWidget extends MinSizeLayout2 {
  public final TrainingRunner editor;

  public HeightAdjustingWidget(TrainingRunner runner, Widget child, int minWidth, int minHeight) {
    super(child, minWidth, minHeight);
    editor = runner;
  }

  @Override
  public void tick(Clock ctx) {
    super.tick(ctx);

    ContainerView container = getOwner();
    if (container != null) {
      // This leaves 100 units for the rest of the owner, so an owner 600 high gives a minimum of
      // 500. With no owner, the previous minimum stays in place.
      setMinHeight(container.getHeight() - 100);
    }
  }
}
