/*
 * Button that swaps a requested ENABLED state for ENABLED_HIGHLIGHTED while highlighted is true;
 * the other constructors delegate to the three-argument one.
 */
package app.ui;

import app.mesh.Mesh;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;

public class HighlightToggle extends Button
{

   /**
    * Read on each setState; changing it has no visible effect until setState is next called.
    */
   public boolean highlighted;

   public HighlightToggle()
   {
   }

   @Override
   public void setState(ActivationState state)
   {
      super.setState(highlighted && state == ActivationState.ENABLED
            ? ActivationState.ENABLED_HIGHLIGHTED : state);
   }

   // The pressed state's own icon, after setIcon gave every state one.
   public void setPressed(Mesh icon)
   {
      setStateDrawable(State.PRESSED, icon);
   }

   public HighlightToggle(boolean highlighted)
   {
      this(null, null, highlighted);
   }

   public HighlightToggle(CharSequence label)
   {
      this(label, null, false);
   }

   public HighlightToggle(CharSequence label, boolean highlighted)
   {
      this(label, null, highlighted);
   }

   public HighlightToggle(Mesh drawable)
   {
      this(null, drawable, false);
   }

   public HighlightToggle(CharSequence label, Mesh drawable, boolean highlighted)
   {
      super(label, drawable);
      // Assigned only after the Button constructor returns, so any setState made there sees false;
      // the explicit setState below applies the highlight instead.
      this.highlighted = highlighted;
      if (highlighted)
         setState(ActivationState.ENABLED_HIGHLIGHTED);
   }
}
