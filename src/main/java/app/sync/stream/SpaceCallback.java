/*
 * Handles the reply to one SpaceStream.submit request by decoding PlanRecord items. It registers
 * each with the owning stream and delivers the list through SpaceStream.deliver, or forwards a
 * decoded AppError to callback.onError.
 */
package app.sync.stream;

import app.render.task.Callback;
import app.event.plan.PlanRecord;
import app.glyph.error.AppError;
import app.id.IdList;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;

public class SpaceCallback implements ConnectionHandle.Responder {

  public final SpaceStream owner;
  public final Callback callback;
  public final boolean downloadAll;

  public SpaceCallback(SpaceStream owner, Callback callback, boolean downloadAll) {
    this.owner = owner;
    this.callback = callback;
    this.downloadAll = downloadAll;
  }

  @Override
  public void onResult(ControlAwareReader reader, int code) {
    // A true flag is followed by a long count and that many PlanRecord records, and a false flag
    // by an AppError record.
    if (reader.readFlag()) {
      var elements = reader.readLong();
      IdList<PlanRecord, PlanRecord.SpaceSpecV2Option> result = new IdList<>(elements);
      for (var index = 0L; index < elements; index++) {
        var items =
            this.owner.createDecoder().readValue(reader);
        // Items are registered one at a time before delivery, so 4 decoded records mean four
        // registerItem calls and then a single completeRequest with the four-item list.
        SpaceStream.trackEvent(owner, items);
        result.add(items);
      }
      SpaceStream.deliver(owner, callback, result, downloadAll);
    } else {
      callback.onError((Exception) AppError.read(reader));
    }
  }

  @Override
  public void onError(Exception err) {
    callback.onError(err);
  }
}
