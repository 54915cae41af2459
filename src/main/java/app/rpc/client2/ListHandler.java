package app.rpc.client2;

import app.cache.entry.EntryWrapper;
import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

/** Handler notified when a remote call is complete
  */
public class ListHandler implements ConnectionHandle.ResultHandler{
  public final ClientStub owner;
  public final Callback callback;

  /** Constructor
    * @param owner Binary client
    * @param callback Callback notified on success/error
    */
  public ListHandler(ClientStub owner, Callback callback){
    this.owner = owner;
    this.callback = callback;
  }

  /* Result received, pass value or error back to caller */
  public void onResult(ControlAwareReader reader, int len){
    // The first boolean of the reply selects the branch: true means an encoded entry follows,
    // false means an encoded error follows. The two payloads must be read with the codec the
    // service used to write them.
    if(reader.readBoolean())
      callback.onSuccess(EntryWrapper.CODEC.read(reader));
    else
      callback.onError((Exception)AppError.errorSerializer.read(reader));
  }

  /* Exception occurred, notify callback */
  public void onError(Exception err){
    // Transport failures arrive here rather than in onResult, so the callback gets exactly one
    // outcome either way.
    callback.onError(err);
  }
}
