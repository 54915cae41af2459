/*
 * Handles the reply to an elect request. A successful reply is decoded into a list of votes, each
 * passed through the client's wrapResult, and the list is delivered through deliverRange with the
 * request's ordering flag. A serialized error in the reply, or a connection error, goes to the
 * callback's onError.
 */
package app.vote.ballot.codec;

import app.glyph.error.AppError;
import app.id.Identifiable;
import app.id.IdList;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class ElectionCallback implements ConnectionHandle.Listener {
    public final ElectionClient electionChannel;
    public final Callback callback;
    public final boolean ordered;

    public ElectionCallback(ElectionClient electionChannel, Callback callback, boolean ordered) {
        this.electionChannel = electionChannel;
        this.callback = callback;
        this.ordered = ordered;
    }

    @Override
    public void onResult(ControlAwareReader reader, int port) {
        // A leading true flag means the reply carries results; otherwise it carries an error.
        if (reader.readBoolean()) {
            // The count prefix sizes the list and bounds the loop that decodes each vote with the
            // client's decoder.
            long s = reader.readLong();
            IdList collection = new IdList(s);

            for (long i = 0; i < s; i++) {
                collection.add(ElectionClient.writeItem(electionChannel, (Identifiable) electionChannel.createDecoder().readValue(reader)));
            }

            // Delivery goes through the client, together with the ordering flag kept from the
            // request.
            ElectionClient.sendElection(electionChannel, callback, collection, ordered);
        } else {
            callback.onError((Exception) AppError.errorSerializer.readValue(reader));
        }
    }

    @Override
    public void onError(Exception e1) {
        callback.onError(e1);
    }
}
