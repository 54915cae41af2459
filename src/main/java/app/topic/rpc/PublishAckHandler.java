/*
 * Completion handler for publishItem: reads the success flag, then calls onDone with no payload or
 * passes a decoded AppError to onError.
 */
package app.topic.rpc;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

public class PublishAckHandler
    implements ConnectionHandle.ResponseHandler {

  public final ItemClient client;
  public final Action callback;

  public PublishAckHandler(ItemClient client, Action callback) {
    this.client = client;
    this.callback = callback;
  }

  @Override
  public void onResult(ControlAwareReader in, int status) {
    boolean isSuccess = in.readBoolean();
    if (isSuccess) {
      callback.onDone();
    }
    else {
      Exception appError = (Exception) AppError.read(in);
      callback.onError(appError);
    }
  }

  @Override
  public void onError(Exception cause) {
    // Transport failures never reach the flag read and go to the Action unchanged.
    callback.onError(cause);
  }
}
