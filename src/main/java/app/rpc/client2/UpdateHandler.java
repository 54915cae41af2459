package app.rpc.client2;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

/** Handler notified when a remote call is complete
  */
public class UpdateHandler implements ConnectionHandle.ResultHandler{
  public final ClientStub owner;
  public final Action callback;

  /** Constructor
    * @param owner Binary client
    * @param callback Callback notified on success/error
    */
  public UpdateHandler(ClientStub owner, Action callback){
    this.owner = owner;
    this.callback = callback;
  }

  /* Result received, report success or error back to caller */
  public void onResult(ControlAwareReader reader, int len){
    // A true flag carries no payload; only the false branch has a serialized error to read from
    // the reply.
    if(reader.readBoolean())
      callback.onDone();
    else
      callback.onError((Exception)AppError.errorSerializer.read(reader));
  }

  /* Exception occurred, notify callback */
  public void onError(Exception err){
    // Failures that never produce a reply, such as a dropped connection, are reported through the
    // same callback.
    callback.onError(err);
  }
}
