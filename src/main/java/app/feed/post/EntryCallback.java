/*
 * Decodes the server's reply to a range request made by EntryClient: a success flag, then either a
 * counted run of entries or a serialized error. Each decoded entry is registered with the client
 * and collected, and the finished list goes back through the client with the ordering flag from
 * the request.
 */
package app.feed.post;

import app.glyph.error.AppError;
import app.id.IdList;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

/**
 Reads a range response from the server and notifies a callback
 with the result.
 */
public class EntryCallback implements ConnectionHandle.Receiver {

    public final EntryClient     client;
    public final Callback        callback;
    public final boolean         ordered;

    public EntryCallback(EntryClient client, Callback callback, boolean ordered) {
        this.client = client;
        this.callback = callback;
        this.ordered = ordered;
    }

    @Override
    public void onResult(ControlAwareReader istream, int message) {
        if (istream.readBoolean()) {
            long length = istream.readLong();
            IdList list = new IdList(length);
            // A length of zero still delivers an empty list rather than an error.
            for(long i=0;i<length;i++) {
                Identifiable item = (Identifiable) client.createDecoder().readValue(istream);
                EntryClient.addItem(client, item);
                list.add(item);
            }
            EntryClient.sendEntries(client, callback, list, ordered);
        } else {
            callback.onError((Exception) AppError.errorSerializer.readValue(istream));
        }
    }

    @Override
    public void onError(Exception ex) {
        callback.onError(ex);
    }
}
