/*
 * Chains login to a forced refresh. Login progress is halved (0.8 reaches the delegate as 0.4). On
 * success, refreshWithCallback runs with the delegate wrapped in a 0.5 ScaledAction, and errors
 * pass through unchanged.
 */
package app.chat.roster;

import app.render.task.Action;

public class LoginCallback extends Action {
   public final UserManager owner;
   public final Action delegate;

   public LoginCallback(UserManager owner, Action delegate) {
      this.owner = owner;
      this.delegate = delegate;
   }

   @Override
   public void onProgress(float progress) {
      this.delegate.onProgress(0.5F * progress);
   }

   @Override
   public void onDone() {
      UserManager.refreshWithCallback(this.owner, new Action.ScaledAction(this.delegate, 0.5F), true, true);
   }

   @Override
   public void onError(Exception e) {
      this.delegate.onError(e);
   }
}
