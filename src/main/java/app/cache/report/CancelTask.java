/*
 * Task given to the game-creation error dialog; running it confirms the presenter of the owning
 * report flow.
 */
package app.cache.report;

import app.ui.layouts.Dialogs;

public class CancelTask extends Dialogs.Task
{
   public final GameCreateCallback owner;
   
   public CancelTask(GameCreateCallback callback)
   {
      this.owner = callback;
   }
   
   @Override
   public void run()
   {
      ReportFlowImpl.presenterOf(owner.callback.flow).confirm();
   }
}
