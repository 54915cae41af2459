/*
 * Form type key for rating filters; its factory is a RatingFilterFactory bound to this key.
 */
package app.clan.ranking.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class RatingFilterKey extends OptionType {

   @Override
   public RatingFilterPanel.RatingFilterType createFactory() {
      return new RatingFilterFactory(this);
   }

}
