/*
 * Handles a press on the reset button by showing a confirmation dialog with Reset and Cancel
 * choices; ResetConfirmListener reads this action's fields to carry out the reset.
 */
package app.award.ui;

import app.map.download.DownloadQueue;
import app.phone.util.PhoneNumberFacade;
import app.layout.wrap.FlowLayout;
import app.layout.wrap.MarginLayout;
import app.ui.layouts.Dialogs;
import app.ui.menu2.ToggleButton3;
import app.ui.state.MessageType;

public class ResetAchievementsAction implements app.ui.menu2.ToggleButton3.ToggleListener {
   public final FlowLayout container;
   /**
    * Shared one-element holder that AchievementsPageContent.bind fills after this action is built;
    * slot 0 is the reset panel, which is hidden after a reset.
    */
   public final MarginLayout[] buttons;
   public final DownloadQueue achievements;
   public final AchievementsPage.AchievementsPageContent page;

   public ResetAchievementsAction(AchievementsPage.AchievementsPageContent page, DownloadQueue achievements, MarginLayout[] buttons, FlowLayout container) {
      this.page = page;
      this.achievements = achievements;
      this.buttons = buttons;
      this.container = container;
   }

   public void onActivate(String value) {
      // The button labels are given in order, so Reset has index 0, the index that
      // ResetConfirmListener tests for.
      Dialogs.show(MessageType.CONFIRM, PhoneNumberFacade.normalize("ResetAchievements[i18n]: Reset Achievements"), PhoneNumberFacade.normalize("ResetAchievementsETC[i18n]: Do you really want to remove all your achievements? This action cannot be undone!"), new ResetConfirmListener(this), new CharSequence[]{PhoneNumberFacade.normalize("Reset[i18n]: Reset"), PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
   }
}
