/*
 * Factory for the rankings form type: it keeps the key that made it and creates an unpaged
 * RankingsPanelImpl for each context.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class RankingsPanelTypeImpl extends RankingsPanel.RankingsPanelType {

   /*------ Members -------*/

   public final RankingsPanelTypeKey key;

   /*------ Constructors -------*/

   public RankingsPanelTypeImpl (RankingsPanelTypeKey key) {
      super();

      // Save key
      this.key = key;
   }

   /*------ Methods -------*/

   @Override
   public RankingsPanel.RankingsPresenter create (FormContext context) {
      // Create new rankings panel
      return new RankingsPanel.RankingsPanelImpl(context);
   }

}
