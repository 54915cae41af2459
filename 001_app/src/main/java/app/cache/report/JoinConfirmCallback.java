package app.cache.report;

import store.purchase.ui.PayWithCoinsDialog;

/**
 * Coin payment dialog outcome for joining: confirming confirms the flow, cancelling dismisses it.
 */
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
      ReportFlowImpl.presenterOf(callback.flow).dismiss();
   }
}
