/*
 * Button action that, on each click, dismisses the sponsor summary for the view held by its
 * holder.
 */
package app.ui.schedule;

import app.ui.menu2.Button;

public class DismissTask extends Button.Action {
   public final MapDataLoader.Holder owner;

   public DismissTask(MapDataLoader.Holder owner) {this.owner = owner;}

   @Override
   public void onClick() {
     SponsorSummary.dismiss(MapDataLoader.Holder.getView(owner));
   }
}
