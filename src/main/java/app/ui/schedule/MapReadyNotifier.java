/*
 * Menu button click listener that forwards each click as onReady to the pack info presenter's
 * current ready callback.
 */
package app.ui.schedule;

import app.ui.dialog2.MenuButton;

public class MapReadyNotifier implements MenuButton.ClickListener {
   public final PackMapView.PackInfoPresenter presenter;

   public MapReadyNotifier(PackMapView.PackInfoPresenter presenter) { this.presenter = presenter; }

   /**
    * {@inheritDoc}
    *  @see app.ui.dialog2.MenuButton.ClickListener#onClick()
    * 
    */
   public void onClick() {
       // The callback is read at click time with no null check, so setCallback must have run
       // before the button is pressed.
       PackMapView.PackInfoPresenter.getReadyCallback(this.presenter).onReady();
     }
}
