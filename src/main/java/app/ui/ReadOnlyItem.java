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

   /**
    * Ends the edit: the field gives up focus, so its text is final when it is read.
    */
   public void commit()
   {
      clearFocus();
   }
}
