/*
 * Slider that only forwards its orientation to the Slider constructor.
 */
package app.ui;

import app.mesh.layout.Orientation;
import app.ui.menu2.Slider;

public class TextButton extends Slider
{
   public TextButton(Orientation orientation)
   {
      super(orientation);
   }
}
