/*
 * Handles the login result during the report flow's join step, and confirms the presenter on
 * success. On failure it reads the bet amount for the default item from the page's rules. A
 * nonzero amount asks the user to pay that many coins in a dialog answered by JoinConfirmCallback.
 * A zero amount calls join directly.
 */
package app.cache.report;

import app.login.LoginSession;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import store.inventory.Purchase2;
import store.purchase.ui.PayWithCoinsDialog;

public class JoinGameCallback implements LoginSession.Listener
{
   public final ReportFlowImpl flow;
   
   public JoinGameCallback(ReportFlowImpl flow)
   {
      this.flow = flow;
   }
   
   @Override
   public void onSuccess()
   {
      ReportFlowImpl.presenterOf(flow).confirm();
   }
   
   @Override
   public void onFailure()
   {
      long joinAmount = ReportFlowImpl.contextOf(flow).getPage().getTracker().getRules().betAmountOf(Purchase2.DEFAULT_ID);
      if(joinAmount != 0)
         PayWithCoinsDialog.show(PhoneNumberHelper.format(PhoneNumberFacade.normalize("JoiningGameCostETC[i18n]: You need to {TINT:ff11beff}bet coins{/TINT} in order to join the game. Please confirm if you would like to continue.")), joinAmount, new JoinConfirmCallback(this));
      else
         ReportFlowImpl.join(flow);
   }
}
