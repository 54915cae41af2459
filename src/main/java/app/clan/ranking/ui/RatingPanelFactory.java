/*
 * Factory for the rating item form type; it keeps its RankingsPanelKey and creates a RatingText,
 * which builds itself with Forms.DEFAULT instead of the given context.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class RatingPanelFactory extends RatingPanel.RatingItemType {

   /*------ Members -------*/

   public final RankingsPanelKey key;

   /*------ Constructors -------*/

   public RatingPanelFactory (RankingsPanelKey key) {
      super();

      this.key = key;
   }

   /*------ Methods -------*/

   @Override
   public RatingPanel.RatingPresenter create (FormContext context) {
      return new RatingPanel.RatingText();
   }

}
