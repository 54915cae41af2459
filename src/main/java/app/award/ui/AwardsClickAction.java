/*
 * Click handler for the Awards button; opens AwardsScreen with the GameContext the page content
 * holds at click time, which is null until bind has run.
 */
package app.award.ui;

import app.ui.menu2.Button;

public class AwardsClickAction extends Button.ClickAdapter {
   public final AwardsPage.AwardsPageContent awardsHolder;

   public AwardsClickAction(AwardsPage.AwardsPageContent awardsHolder) {
      this.awardsHolder = awardsHolder;
   }

   @Override
   public void onClick() {
      AwardsScreen.show(AwardsPage.AwardsPageContent.getAwards(this.awardsHolder));
   }
}
