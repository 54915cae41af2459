/*
 * Receives the password entered after ExitGameTask found the session page ready. It disables the
 * root container and the status menu of the task's presenter, then shows the message using that
 * password.
 */
package app.cache.report;

import app.passwordaccess.PasswordAccessController;
import app.ui.state.WidgetState;

public class NameEntryCallback implements PasswordAccessController.PasswordSubmitHandler
{
   public final ExitGameTask task;
   
   public NameEntryCallback(ExitGameTask task)
   {
      this.task = task;
   }
   
   @Override
   public void submit(String password)
   {
      EnrollmentStatusView.EnrollmentStatusPresenter.getRootContainer(task.presenter).setState(WidgetState.DISABLED);
      EnrollmentStatusView.EnrollmentStatusPresenter.getStatusMenu(task.presenter).setState(WidgetState.DISABLED);
      EnrollmentStatusView.EnrollmentStatusPresenter.showMessageFrom(task.presenter, password);
   }
}
