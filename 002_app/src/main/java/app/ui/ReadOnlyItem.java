package app.ui;

import app.ui.menu2.MultilineTextField;

public class ReadOnlyItem extends MultilineTextField
{

   /**
    * Always single-line, whatever the parent's setting.
    */
   @Override
   public boolean isMultiLine()
   {
      return false;
   }
}
