/*
 * Toggle button that, while highlighted is true, replaces a requested ENABLED state with
 * ENABLED_HIGHLIGHTED; other states pass through.
 */
package app.ui;

import app.ui.menu2.ToggleButton2;
import app.ui.state.ActivationState;

public class HighlightButton extends ToggleButton2
{

   public boolean highlighted;

   @Override
   public void setState(ActivationState state)
   {
      super.setState(highlighted && state == ActivationState.ENABLED
            ? ActivationState.ENABLED_HIGHLIGHTED : state);
   }
}
