/*
 * Handles the reply to one SheetStream.submit request by decoding a page of SavedGame items. Each
 * item is registered with the owning stream and the list goes to SheetStream.deliver, or an error
 * reply is forwarded to callback.onError.
 */
package app.sync.stream;

import app.render.task.Callback;
import app.event.plan.SavedGame;
import app.event.plan.SheetSpecOption;
import app.glyph.error.AppError;
import app.id.IdList;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;

public class SheetCallback implements ConnectionHandle.Responder {

  public final SheetStream owner;
  public final Callback callback;
  public final boolean downloadAll;

  public SheetCallback(SheetStream owner, Callback callback, boolean downloadAll) {
    this.owner = owner;
    this.callback = callback;
    this.downloadAll = downloadAll;
  }

  @Override
  public void onResult(ControlAwareReader reader, int code) {
    // True means a long count followed by that many SavedGame records, and false means an AppError
    // record follows instead.
    if (reader.readFlag()) {
      var elements = reader.readLong();
      IdList<SavedGame,SheetSpecOption> result = new IdList<>(elements);
      for (var index = 0L; index < elements; index++) {
        var items =
            this.owner.createDecoder().readValue(reader);
        // Registering happens item by item before delivery, so a reply with 2 items produces two
        // registerItem calls and then one completeRequest; a count of 0 still delivers an empty
        // list.
        SheetStream.trackEvent(owner, items);
        result.add(items);
      }
      SheetStream.deliver(owner, callback, result, downloadAll);
    } else {
      callback.onError((Exception) AppError.read(reader));
    }
  }

  @Override
  public void onError(Exception err) {
    callback.onError(err);
  }
}
