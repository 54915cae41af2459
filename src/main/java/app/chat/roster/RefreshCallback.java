/*
 * Chains a first step to a refresh. The first step's progress is halved (0.6 reaches the delegate
 * as 0.3). On success, refreshWithCallback starts with the delegate wrapped in a 0.5 ScaledAction
 * and the caller's force flag, and errors pass through unchanged.
 */
package app.chat.roster;

import app.render.task.Action;

public class RefreshCallback extends Action {
   public final UserManager manager;
   public final Action delegate;
   public final boolean force;

   public RefreshCallback(UserManager manager, Action delegate, boolean force) {
      this.manager = manager;
      this.delegate = delegate;
      this.force = force;
   }

   @Override
   public void onProgress(float progress) {
      this.delegate.onProgress(0.5F * progress);
   }

   @Override
   public void onDone() {
      UserManager.refreshWithCallback(this.manager, new Action.ScaledAction(this.delegate, 0.5F), this.force, true);
   }

   @Override
   public void onError(Exception e) {
      this.delegate.onError(e);
   }
}
