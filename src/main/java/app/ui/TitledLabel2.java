/*
 * Dropdown whose title and width are passed to Dropdown unchanged.
 */
package app.ui;

import app.ui.menu2.Dropdown;

public class TitledLabel2 extends Dropdown
{
   public TitledLabel2(CharSequence title, int width)
   {
      super(title, width);
   }
}
