/*
 * Listener for the reply to a multi-user ranking request. A leading true is followed by a count
 * and that many Journey records, and each record is cached on the request and added to a list.
 * That list is completed back to the callback with the merge flag. A leading false means the rest
 * is a serialized error.
 */
package app.rank.ranking;

import app.io.buffer.ControlAwareReader;
import app.render.task.Callback;
import app.glyph.error.AppError;
import app.id.IdList;
import app.id.Identifiable;
import app.net.stream.ConnectionHandle;

public class RankingCallback implements ConnectionHandle.Listener {
    public final RankingRequest ranking;
    public final Callback callback;
    public final boolean merge;

    public RankingCallback(RankingRequest ranking, Callback callback, boolean merge) {
        this.ranking = ranking;
        this.callback = callback;
        this.merge = merge;
    }

    public void onResult(ControlAwareReader chart, int code) {
        // a leading flag tells a list of entries from a serialized error
        if (chart.readBoolean()) {
            // The count is a long, and decoding stops after exactly that many records, so a count
            // of 0 gives an empty list.
            long i = chart.readLong();
            IdList list = new IdList(i);
            long j = 0;
            while (j < i) {
                Identifiable entry = (Identifiable) this.ranking.createDecoder().readValue(chart);
                // Each record is cached before the callback runs, so it is already in the cache
                // when the caller is notified.
                RankingRequest.addEntry(this.ranking, entry);
                list.add(entry);
                j++;
            }
            RankingRequest.send(this.ranking, this.callback, list, this.merge);
            return;
        }
        // The decoded error must be an Exception, or the cast throws.
        this.callback.onError((Exception) AppError.errorSerializer.readValue(chart));
    }

    public void onError(Exception e1) {
        this.callback.onError(e1);
    }
}
