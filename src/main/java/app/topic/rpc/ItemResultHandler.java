/*
 * Parses replies to getItemInfo: a success flag first, then a ScopeRef on success or an AppError
 * on failure, each passed to the stored callback.
 */
package app.topic.rpc;

import app.chat.discussion.ScopeRef;
import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class ItemResultHandler
    implements ConnectionHandle.ResponseHandler {

  public final ItemClient client;
  public final Callback callback;

  public ItemResultHandler(ItemClient client, Callback callback) {
    this.client = client;
    this.callback = callback;
  }

  @Override
  public void onResult(ControlAwareReader in, int status) {
    boolean isSuccess = in.readBoolean();
    if (isSuccess) {
      callback.onSuccess(ScopeRef.serializer.readValue(in));
    }
    else {
      // Casting to Exception lets decoded server errors share onError with the transport failures
      // handled below.
      Exception appError = (Exception) AppError.read(in);
      callback.onError(appError);
    }
  }

  @Override
  public void onError(Exception cause) {
    callback.onError(cause);
  }
}
