/*
 * Decodes fetchWidget's reply: a true flag is followed by a SessionState read with its serializer
 * and handed to onSuccess, and a false flag by a serialized error passed to onError; connection
 * failures are forwarded to onError unchanged.
 */
package app.dbio.rpc;

import app.distribution.SessionState;
import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class WidgetResultCallback implements ConnectionHandle.ConnectionCallback {

  public final DbClient owner;
  public final Callback callback;

  public WidgetResultCallback(DbClient owner, Callback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onResult(ControlAwareReader cd, int timeout) {
    if (cd.readBoolean()) {
      callback.onSuccess(SessionState.serializer.read(cd));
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
