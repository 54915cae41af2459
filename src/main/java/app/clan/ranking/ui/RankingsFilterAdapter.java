package app.clan.ranking.ui;

import app.account.status.User;

/**
 * Forwards a selected user to the callback of a row
 */
public class RankingsFilterAdapter implements HandRow.HandRowPresenter.RowListener {

   /*------ Members -------*/

   // Reference to parent
   public final HandRow row;

   /*------ Constructors -------*/

   /**
    * Creates an adapter for a row
    * @param row row whose callback is notified
    */
   public RankingsFilterAdapter (HandRow row) {
      // The row is held and its callback looked up on each event, so changes are picked up.
      this.row = row;
   }

   /*------ Methods -------*/

   @Override
   public void onRatingSelected (User item) {
      // Notify parent
      if (HandRow.getCallback(row) != null)
         HandRow.getCallback(row).onRatingChanged(item);
   }

}
