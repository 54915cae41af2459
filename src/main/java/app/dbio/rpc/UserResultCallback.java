/*
 * Decodes fetchUser's reply: a true flag is followed by an UpdateCheck read with its serializer
 * and passed to onSuccess, and a false flag by a serialized error for onError; connection failures
 * are forwarded unchanged.
 */
package app.dbio.rpc;

import app.distribution.UpdateCheck;
import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class UserResultCallback implements ConnectionHandle.ConnectionCallback {

  public final DbClient owner;
  public final Callback callback;

  public UserResultCallback(DbClient owner, Callback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onResult(ControlAwareReader cd, int timeout) {
    if (cd.readBoolean()) {
      callback.onSuccess(UpdateCheck.serializer.read(cd));
    }
    else {
      callback.onError(AppError.errorSerializer.read(cd));
    }
  }

  @Override
  public void onError(Exception e) {
    callback.onError(e);
  }
}
