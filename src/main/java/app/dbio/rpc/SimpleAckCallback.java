/*
 * Decodes executeAck's reply with the same layout as AckCallback: a true flag calls onDone, a
 * false one reads and reports the serialized error that follows, and connection failures are
 * forwarded unchanged.
 */
package app.dbio.rpc;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

public class SimpleAckCallback implements ConnectionHandle.ConnectionCallback {

  public final DbClient owner;
  public final Action callback;

  public SimpleAckCallback(DbClient owner, Action callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onResult(ControlAwareReader cd, int timeout) {
    if (cd.readBoolean()) {
      callback.onDone();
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
