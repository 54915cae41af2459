/*
 * Factory for the rating filter form type, holding its RatingFilterKey and creating a
 * RatingFilterPanelImpl for each context.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class RatingFilterFactory extends RatingFilterPanel.RatingFilterType {

   /*------ Members -------*/

   public final RatingFilterKey key;

   /*------ Constructors -------*/

   public RatingFilterFactory(RatingFilterKey key) {
      super();

      this.key = key;
   }

   /*------ Methods -------*/

   @Override
   public RatingFilterPanel.RatingFilterPresenter create (FormContext context) {
      // The new impl has no dropdown until setComparison runs.
      return new RatingFilterPanel.RatingFilterPanelImpl(context);
   }

}
