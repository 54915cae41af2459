/*
 * Button action on the enrollment status view that branches on whether the session's page is
 * ready. When the page is ready, it opens the password prompt, and NameEntryCallback later
 * disables the menus and shows the message with the entered password. When it is not ready, it
 * does the same disabling immediately and shows the message with a null password.
 */
package app.cache.report;

import app.game.session.GameSession;
import app.passwordaccess.PasswordAccessController;
import app.ui.menu2.Button;
import app.ui.state.WidgetState;

public class ExitGameTask extends Button.Action
{
   public final EnrollmentStatusView.EnrollmentStatusPresenter presenter;
   public final GameSession session;
   
   public ExitGameTask(EnrollmentStatusView.EnrollmentStatusPresenter presenter, GameSession session)
   {
      this.presenter = presenter;
      this.session = session;
   }
   
   @Override
   public void onClick()
   {
      if(session.getPage().isReady())
         PasswordAccessController.show(new NameEntryCallback(this));
      else
      {
         EnrollmentStatusView.EnrollmentStatusPresenter.getRootContainer(presenter).setState(WidgetState.DISABLED);
         EnrollmentStatusView.EnrollmentStatusPresenter.getStatusMenu(presenter).setState(WidgetState.DISABLED);
         EnrollmentStatusView.EnrollmentStatusPresenter.showMessageFrom(presenter, null);
      }
   }
}
