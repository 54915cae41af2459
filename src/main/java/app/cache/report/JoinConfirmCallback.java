/*
 * Answers the pay-with-coins prompt shown on joining: confirming confirms the report flow's
 * presenter, and cancelling calls ReportFlowImpl.join on the same flow.
 */
package app.cache.report;

import store.purchase.ui.PayWithCoinsDialog;

public class JoinConfirmCallback implements PayWithCoinsDialog.PayWithCoinsListener
{
   public final JoinGameCallback callback;
   
   public JoinConfirmCallback(JoinGameCallback callback)
   {
      this.callback = callback;
   }
   
   @Override
   public void onConfirm()
   {
      ReportFlowImpl.presenterOf(callback.flow).confirm();
   }

   @Override
   public void onCancel()
   {
      ReportFlowImpl.join(callback.flow);
   }
}
