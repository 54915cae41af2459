/*
 * Option type whose createFactory returns an AchievementsPageFactory bound to this instance.
 */
package app.award.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class AchievementsPageType extends OptionType {
   @Override
   public AwardDetailPresenter.AwardDetailFactory createFactory() {
      return new AchievementsPageFactory(this);
   }
}
