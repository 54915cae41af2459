package app.clan.ranking.ui;

import app.ui.menu2.Dropdown;

/**
 * Adapts the dropdown callback for the rating filter panel
 */
public class SelectionChangeAdapter implements Dropdown.Callback {

   /*------ Members -------*/

   public final RatingFilterPanel panel;

   /*------ Constructors -------*/

   /**
    * Creates a dropdown callback for panel
    * @param panel panel whose callback is notified
    */
   public SelectionChangeAdapter (RatingFilterPanel panel) {
      // The panel is held, not its callback, so a callback set later is still reached.
      this.panel = panel;
   }

   /*------ Methods from Dropdown.Callback -----*/

   @Override
   public void onSelect () {
      // Does nothing until setCallback has been called on the panel.
      if (panel.callback != null)
         panel.callback.onSelect();
   }

}
