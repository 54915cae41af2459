/*
 * Form type key for rating history; its factory is a RatingHistoryFactory bound to this key.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class RatingHistoryKey extends OptionType {

   @Override
   public RatingHistoryPanel.RatingHistoryType createFactory() {
      return new RatingHistoryFactory(this);
   }

}
