/*
 * Handles replies to RapportStub.fetchPairWithKeyFlagged and reads the same layout as
 * RapportFetchCallback: a success flag, then either a count followed by that many AccountRecord
 * rows, or an AppError.
 */
package app.chat.roster.mandate;

import app.io.buffer.ControlAwareReader;
import app.id.IdList;
import app.account.status.AccountRecord;
import app.glyph.error.AppError;
import app.render.task.Callback;
import app.net.stream.ConnectionHandle;

public class RapportListCallback implements ConnectionHandle.Receiver {
    public final RapportStub rapport;
    public final Callback callback;
    public final boolean notify;

    public RapportListCallback(RapportStub clerk, Callback callback, boolean notify) {
        rapport = clerk;
        this.callback = callback;
        this.notify = notify;
    }

    @Override
    public void onResult(ControlAwareReader client, int opcode) {
        if (client.readBoolean()) {
            long count = client.readLong();
            IdList<AccountRecord, AccountRecord.AccountRecordId> results = new IdList<>(count);
            // With a count of 2, two rows are read, each is wrapped through the stub, and one list
            // of two is delivered. A count of 0 delivers an empty list.
            for (long i = 0; i < count; i++) {
                AccountRecord entry = rapport.createDecoder().readValue(client);
                rapport.wrapResult(entry);
                results.add(entry);
            }
            // All rows are delivered in one deliverRange call, after the loop has read all of
            // them.
            rapport.deliverRange(callback, results, notify);
        } else
            callback.onError(AppError.errorSerializer.readValue(client));
    }

    @Override
    public void onError(Exception e) {
        callback.onError(e);
    }
}
