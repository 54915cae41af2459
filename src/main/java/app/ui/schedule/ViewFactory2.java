/*
 * Option type whose factory method returns a new StatusPanelFactory bound to this type.
 */
package app.ui.schedule;

import app.ui.schedule.StatusPanel.StatusPanelFactoryType;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class ViewFactory2 extends OptionType {
   @Override
   public StatusPanelFactoryType createFactory() {
      return new StatusPanelFactory(this);
   }
}
