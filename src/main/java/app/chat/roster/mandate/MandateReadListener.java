/*
 * Reads the reply to MandateRequest.requestItems. A leading true means a count follows, then that
 * many encoded memberships; each is registered with the request and collected, and the list is
 * delivered as a batch with the flag that was sent. A leading false means an error record follows,
 * and it is passed to the callback.
 */
package app.chat.roster.mandate;

import app.glyph.error.AppError;
import app.id.IdList;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class MandateReadListener implements ConnectionHandle.ReadCallback {
    public final Callback callback;
    public final MandateRequest owner;
    public final boolean withFlag;

    public MandateReadListener(MandateRequest owner, Callback callback, boolean flag) {
        this.owner = owner;
        this.callback = callback;
        this.withFlag = flag;
    }

    public void onResult(ControlAwareReader cr, int size) {
        if (cr.readBoolean()) {
            long count = cr.readLong();
            // The initial capacity is clamped between 0 and size: count 500 with size 100 gives
            // 100, and a negative count gives 0 with no loop iterations.
            IdList tmp = new IdList(Math.max(0L, Math.min(count, (long) size)));
            for (long i = 0; i < count; i++) {
                // createDecoder is called for each entry, and each entry is read from the same
                // reader in order.
                tmp.add(MandateRequest.registerEntry(this.owner, this.owner.createDecoder().readValue(cr)));
            }
            MandateRequest.sendBatch(this.owner, this.callback, tmp, this.withFlag);
            return;
        }
        this.callback.onError((Exception) AppError.ErrorReader.read(cr));
    }

    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
