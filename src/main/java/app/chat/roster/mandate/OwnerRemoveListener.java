/*
 * Decodes a reply for a RequestStub. On a leading true, it reads a count and that many entities
 * with the stub's decoder, passes each through RequestStub.addEntityBridge, and hands the list
 * with the stored flag to RequestStub.dispatchFetchBridge. On false, it reads an error record and
 * reports it.
 */
package app.chat.roster.mandate;

import app.glyph.error.AppError;
import app.id.IdList;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class OwnerRemoveListener implements ConnectionHandle.ReadCallback {
    public final Callback callback;
    public final RequestStub owner;
    public final boolean withFlag;

    public OwnerRemoveListener(RequestStub owner, Callback callback, boolean flag) {
        this.owner = owner;
        this.callback = callback;
        this.withFlag = flag;
    }

    public void onResult(ControlAwareReader cr, int size) {
        if (cr.readBoolean()) {
            long count = cr.readLong();
            // The capacity is clamped between 0 and size: count 7 with size 4 gives 4, and a
            // negative count gives 0 with the loop skipped.
            IdList tmp = new IdList(Math.max(0L, Math.min(count, (long) size)));
            for (long i = 0; i < count; i++) {
                tmp.add(RequestStub.addEntityBridge(this.owner, this.owner.createDecoder().readValue(cr)));
            }
            RequestStub.dispatchFetchBridge(this.owner, this.callback, tmp, this.withFlag);
            return;
        }
        this.callback.onError((Exception) AppError.ErrorReader.read(cr));
    }

    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
