/*
 * Form type key whose factory, RatingPanelFactory, builds RatingText views.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class RankingsPanelKey extends OptionType
{

   @Override
   public RatingPanel.RatingItemType createFactory() {
      return new RatingPanelFactory(this);
   }

}
