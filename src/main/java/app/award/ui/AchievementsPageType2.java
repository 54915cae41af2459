/*
 * Option type used as AchievementsPageBinder.TYPE; createFactory returns an
 * AchievementsPageFactory2 bound to it.
 */
package app.award.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class AchievementsPageType2 extends OptionType {
   @Override
   public AchievementsPage.AchievementsPageBase createFactory() {
      return new AchievementsPageFactory2(this);
   }
}
