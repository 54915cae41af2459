/*
 * Turns checkReachable's HTTP ping into a boolean: any reply text gives true and any failure gives
 * false, so the caller's onError is never used; failures are logged only in debug mode.
 */
package app.dbio.rpc;

import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Callback;

public class PingCallback extends Callback<String> {

  public final DbClient owner;
  public final Callback callback;

  public PingCallback(DbClient owner, Callback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onSuccess(String str) {
    callback.onSuccess(true);
  }

  @Override
  public void onError(Exception e) {
    if (AppContext.getConfig().isDebug()) {
      Logs.debug("API Check: returned error.", e);
    }
    callback.onSuccess(false);
  }
}
