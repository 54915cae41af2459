/*
 * Turns a reply to RequestCall into Action calls. A true leading boolean means onDone. A false one
 * means an AppError follows in the stream, and it is passed to onError.
 */
package app.rpc.call2;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

public class ResultCallback2 implements ConnectionHandle.Callback {

  public final Action callback;

  public ResultCallback2(RequestCall call, Action callback) {
    this.call = call;
    this.callback = callback;
  }

  @Override
  public void onResult(ControlAwareReader reader, int offset) {
    if (reader.readBoolean()) {
      callback.onDone();
    } else {
      callback.onError((Exception) AppError.read(reader));
    }
  }

  @Override
  public void onError(Exception e) {
    // Transport-level errors reach the same onError.
    callback.onError(e);
  }

  public final RequestCall call;

}
