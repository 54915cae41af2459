/*
 * Parses replies to queryItemsAsync: a leading success flag, then either a TopicId read with
 * TopicId.serializer for onSuccess or an AppError for onError.
 */
package app.topic.rpc;

import app.chat.discussion.TopicId;
import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class ConfigQueryHandler
    implements ConnectionHandle.ResponseHandler {

  public final ItemClient client;
  public final Callback callback;

  public ConfigQueryHandler(ItemClient client, Callback callback) {
    this.client = client;
    this.callback = callback;
  }

  @Override
  public void onResult(ControlAwareReader in, int status) {
    boolean isSuccess = in.readBoolean();
    if (isSuccess) {
      callback.onSuccess(TopicId.serializer.readValue(in));
    }
    else {
      Exception appError = (Exception) AppError.read(in);
      callback.onError(appError);
    }
  }

  @Override
  public void onError(Exception cause) {
    // Failures that occur before any reply is parsed arrive here and are forwarded to the same
    // callback.
    callback.onError(cause);
  }
}
