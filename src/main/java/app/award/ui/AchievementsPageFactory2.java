/*
 * Factory tied to AchievementsPageType2; create passes the given form context to a new
 * AchievementsPageContent, the content that AchievementsPage's default constructor obtains.
 */
package app.award.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class AchievementsPageFactory2 extends AchievementsPage.AchievementsPageBase {
   public final AchievementsPageType2 type;

   public AchievementsPageFactory2(AchievementsPageType2 type) {
      this.type = type;
   }

   @Override
   public AchievementsPage.AchievementsPageBinder create(FormContext context) {
      return new AchievementsPage.AchievementsPageContent(context);
   }
}
