/*
 * Reads a reply that begins with a success flag and, on success, delivers one further boolean as
 * the result; on failure it delivers the decoded AppError.
 */
package app.topic.rpc;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class BooleanResultHandler
    implements ConnectionHandle.ResponseHandler {

  public final ItemClient client;
  public final Callback callback;

  public BooleanResultHandler(ItemClient client, Callback callback) {
    this.client = client;
    this.callback = callback;
  }

  @Override
  public void onResult(ControlAwareReader in, int status) {
    boolean isSuccess = in.readBoolean();
    if (isSuccess) {
      // A reply of true then false means the call worked and the answer is false.
      callback.onSuccess(in.readBoolean());
    }
    else {
      Exception appError = (Exception) AppError.read(in);
      callback.onError(appError);
    }
  }

  @Override
  public void onError(Exception cause) {
    callback.onError(cause);
  }
}
