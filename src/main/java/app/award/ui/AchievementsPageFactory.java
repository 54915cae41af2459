/*
 * Factory tied to AchievementsPageType; create ignores the supplied form context and always
 * returns a new AwardDetailPresenter.AwardDetailPresenterImpl.
 */
package app.award.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class AchievementsPageFactory extends AwardDetailPresenter.AwardDetailFactory {
   public final AchievementsPageType type;

   public AchievementsPageFactory(AchievementsPageType type) {
      this.type = type;
   }

   @Override
   public AwardDetailPresenter.AwardDetailBase create(FormContext context) {
      return new AwardDetailPresenter.AwardDetailPresenterImpl();
   }
}
