/*
 * Click listener that asks the holder's refresher to refresh on each click; the refresher is
 * looked up at click time.
 */
package app.ui.schedule;

import app.ui.dialog2.MenuButton;

public class MapRefreshNotifier implements MenuButton.ClickListener {
   public final PackInfo.Holder owner;

   public MapRefreshNotifier(PackInfo.Holder owner) {this.owner = owner;}

   /**
    * {@inheritDoc}
    *  @see app.ui.dialog2.MenuButton.ClickListener#onClick()
    * 
    */
   public void onClick() {
     PackInfo.Holder.getRefresher(owner).refresh();
   }
}
