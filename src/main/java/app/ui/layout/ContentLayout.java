/*
 * Defines an abstract widget drawn by a BaseRenderer, which is a ripple effect from the shared
 * holder by default. attach swaps in a new one from the given view model without calling the base
 * attach. tick and onRecordableAttached are empty overrides, so the inherited handling never runs.
 */
package app.ui.layout;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.ui.container.BaseWidget;
import app.ui.view.ViewModel;
import app.ui.view.base.BaseRenderer;

/**
 * A widget drawn by a {@link BaseRenderer} that ignores clock events
 * and attached recordables
 */
public abstract class ContentLayout extends BaseWidget {

  public ContentLayout() {
    this(ViewModel.Holder.getInstance().createRippleEffect());
  }

  public ContentLayout(BaseRenderer renderer) {
    super(renderer);
  }

  @Override
  public BaseRenderer getRenderer() {
    return (BaseRenderer) super.getRenderer();
  }

  @Override
  public void attach(ViewModel viewModel) {
    this.setRenderer(viewModel.createRippleEffect());
  }

  @Override
  public void tick(Clock event) {

  }

  @Override
  public void onRecordableAttached(Recordable recordable) {

  }
}
