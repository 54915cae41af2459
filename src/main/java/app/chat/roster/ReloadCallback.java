/*
 * Runs a refresh after a first step succeeds. It reports half of that step's progress (1.0 arrives
 * as 0.5), passes the caller's force flag and a 0.5 ScaledAction of the delegate to
 * refreshWithCallback, and forwards errors unchanged.
 */
package app.chat.roster;

import app.render.task.Action;

public class ReloadCallback extends Action {
   public final UserManager manager;
   public final Action delegate;
   public final boolean force;

   public ReloadCallback(UserManager manager, Action delegate, boolean force) {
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
