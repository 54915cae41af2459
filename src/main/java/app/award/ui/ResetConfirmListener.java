/*
 * Carries out a confirmed reset: it calls stop on the queue, hides the reset panel and replaces
 * the award list with the same no-achievements label that bind shows when nothing qualifies.
 */
package app.award.ui;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Alerts;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

public class ResetConfirmListener implements Alerts.AlertListener {
   public final ResetAchievementsAction action;

   public ResetConfirmListener(ResetAchievementsAction action) {
      this.action = action;
   }

   public void onConfirm(int button) {
      // Button 0 is "Reset"; any other choice leaves the achievements untouched.
      if(button == 0) {
         this.action.achievements.stop();
         this.action.buttons[0].setVisibility(Visibility.GONE);
         this.action.container.removeAllChildren();
         // The page is cast to ServiceContext to reach getServices for the label's animation
         // player.
         this.action.container.appendChild(LayoutFactory.withSmallBorder(new LabelText(((ServiceContext)this.action.page).getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("NoAchievementsETC[i18n]: No achievements received."))));
      }

   }

   /**
    * Cancel needs no action, because nothing has been changed yet.
    */
   public void onCancel() {
   }
}
