/*
 * Gives layout offsets that follow the controls overlay: a height budget of 20 while the overlay
 * is visible, 8 otherwise, and a fixed width budget of 7.
 */
package app.login;

import app.layout.wrap.ConstrainedLayout;
import app.ui.container.ContainerBase;
import app.ui.container.Widget;

public class ButtonVisibilityRule implements ConstrainedLayout.OffsetProvider {
   public final ControlsComponent.ControlsImpl controls;

   public ButtonVisibilityRule(ControlsComponent.ControlsImpl controls) {
      super();
      this.controls = controls;
   }

   public int getHeightBudget(Widget widget) {
      return ((ContainerBase)ControlsComponent.ControlsImpl.getOverlay(this.controls)).getVisibility().isVisible() ? 20 : 8;
   }

   public int getWidthBudget(Widget widget) {
      return 7;
   }
}
