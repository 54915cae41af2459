/*
 * Handles the reply to one EventStream.submit request. It decodes a page of EventPlan items,
 * registers each with the owning stream and passes the list to EventStream.deliver. An error reply
 * is turned into callback.onError instead.
 */
package app.sync.stream;

import app.render.task.Callback;
import app.event.plan.EventPlan;
import app.event.plan.RoomId;
import app.glyph.error.AppError;
import app.id.IdList;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;

public class EventReadCallback implements ConnectionHandle.Responder {

  public final EventStream owner;
  public final Callback callback;
  public final boolean downloadAll;

  public EventReadCallback(EventStream owner, Callback callback, boolean downloadAll) {
    this.owner = owner;
    this.callback = callback;
    this.downloadAll = downloadAll;
  }

  @Override
  public void onResult(ControlAwareReader reader, int code) {
    // The leading flag splits the reply: true means a count and that many encoded items follow,
    // false means an encoded AppError follows.
    if (reader.readFlag()) {
      var elements = reader.readLong();
      IdList<EventPlan, RoomId> result = new IdList<>(elements);
      for (var index = 0L; index < elements; index++) {
        var items = this.owner.createDecoder().readValue(reader);
        // Each item is registered before it is added. With a count of 3 the owner gets three
        // registerItem calls and then one completeRequest with a three-item list, and a count of 0
        // delivers an empty list.
        EventStream.trackEvent(owner, items);
        result.add(items);
      }
      EventStream.deliver(owner, callback, result, downloadAll);
    } else {
      callback.onError((Exception) AppError.read(reader));
    }
  }

  @Override
  public void onError(Exception err) {
    callback.onError(err);
  }
}
