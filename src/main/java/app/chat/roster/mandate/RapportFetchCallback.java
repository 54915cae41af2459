/*
 * Handles replies to RapportStub.fetchSingleFlagged. A leading true means a count follows, then
 * that many AccountRecord rows; each row is decoded with the stub's decoder, passed through its
 * wrapResult and added to one IdList, which deliverRange hands to the callback. A leading false
 * means an AppError follows, and it goes to callback.onError.
 */
package app.chat.roster.mandate;

import app.io.buffer.ControlAwareReader;
import app.id.IdList;
import app.account.status.AccountRecord;
import app.glyph.error.AppError;
import app.render.task.Callback;
import app.net.stream.ConnectionHandle;

public class RapportFetchCallback implements ConnectionHandle.Receiver {
    public final RapportStub rapport;
    public final Callback callback;
    public final boolean notify;

    public RapportFetchCallback(RapportStub clerk, Callback callback, boolean notify) {
        rapport = clerk;
        this.callback = callback;
        this.notify = notify;
    }

    @Override
    public void onResult(ControlAwareReader client, int opcode) {
        if (client.readBoolean()) {
            long count = client.readLong();
            IdList<AccountRecord, AccountRecord.AccountRecordId> results = new IdList<>(count);
            for (long i = 0; i < count; i++) {
                AccountRecord entry = rapport.createDecoder().readValue(client);
                rapport.wrapResult(entry);
                results.add(entry);
            }
            // notify is the same flag the request carried; it is passed on to deliverRange.
            rapport.deliverRange(callback, results, notify);
        } else
            callback.onError(AppError.errorSerializer.readValue(client));
    }

    @Override
    public void onError(Exception e) {
        callback.onError(e);
    }
}
