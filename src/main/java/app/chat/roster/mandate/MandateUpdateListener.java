/*
 * Reads the reply to MandateRequest.sendRequest. A leading true means a count follows, then that
 * many encoded memberships; each goes through registerEntryAgain, and the list is delivered
 * through sendBatchAgain with the flag sent in the request. A leading false means an error record
 * follows, and it is reported to the callback.
 */
package app.chat.roster.mandate;

import app.glyph.error.AppError;
import app.id.IdList;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class MandateUpdateListener implements ConnectionHandle.ReadCallback {
    public final Callback callback;
    public final MandateRequest owner;
    public final boolean withFlag;

    public MandateUpdateListener(MandateRequest owner, Callback callback, boolean flag) {
        this.owner = owner;
        this.callback = callback;
        this.withFlag = flag;
    }

    public void onResult(ControlAwareReader cr, int size) {
        if (cr.readBoolean()) {
            long count = cr.readLong();
            // The capacity stays within 0 to size: count 3 with size 10 gives 3, and count 20 with
            // size 10 gives 10, while the loop still reads all 20.
            IdList tmp = new IdList(Math.max(0L, Math.min(count, (long) size)));
            for (long i = 0; i < count; i++) {
                tmp.add(MandateRequest.registerEntryAgain(this.owner, this.owner.createDecoder().readValue(cr)));
            }
            MandateRequest.sendBatchAgain(this.owner, this.callback, tmp, this.withFlag);
            return;
        }
        // The error record is read from the same stream and cast to Exception for the callback.
        this.callback.onError((Exception) AppError.ErrorReader.read(cr));
    }

    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
