/*
 * Factory for the rating history form type; it keeps its key and returns a new
 * RatingHistoryPanelImpl.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class RatingHistoryFactory extends RatingHistoryPanel.RatingHistoryType
{

   /*------ Members -------*/

   public final RatingHistoryKey key;

   /*------ Constructors -------*/

   public RatingHistoryFactory(RatingHistoryKey key)
   {
      super();

      this.key = key;
   }

   /*------ Methods -------*/

   @Override
   public RatingHistoryPanel.RatingHistoryPresenter create (FormContext context)
   {
      // The impl builds itself with Forms.DEFAULT, so the given context is not passed on.
      return new RatingHistoryPanel.RatingHistoryPanelImpl();
   }

}
