/*
 * Decodes the reply to EnrolRequest.fetchGameList. The reply starts with a success flag; on
 * success a count follows, then that many values read with the owner's decoder, each recorded
 * through recordGame and delivered together with the request's includeAll flag. On failure a
 * serialized error is read and passed to the listener.
 */
package app.game.session.request;

import app.glyph.error.AppError;
import app.id.Identifiable;
import app.id.IdList;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class GameListResponseHandler implements ConnectionHandle.Handler
{
    public final Callback listener;
    public final EnrolRequest owner;
    public final boolean includeAll;
    
    public GameListResponseHandler(final EnrolRequest owner, final Callback listener, final boolean includeAll) {
        this.owner = owner;
        this.listener = listener;
        this.includeAll = includeAll;
    }
    
    @Override
    public void onResult(final ControlAwareReader reader, final int n) {
        if (reader.readBoolean()) {
            final long count = reader.readLong();
            // Presized to the count read from the reply; a count of zero still delivers an empty
            // list to the listener.
            final IdList list = new IdList(count);
            for (long i = 0L; i < count; i += 1L) {
                // A fresh decoder is obtained from the owner for each value; EnrolRequest returns
                // the GameState serializer.
                final Identifiable recordGame = EnrolRequest.recordGame(this.owner, (Identifiable)this.owner.createDecoder().readValue(reader));
                list.add(recordGame);
            }
            EnrolRequest.sendGames(this.owner, this.listener, list, this.includeAll);
        }
        else {
            // Read with AppError's serializer and cast to Exception.
            this.listener.onError((Exception)AppError.errorSerializer.readValue(reader));
        }
    }
    
    @Override
    public void onError(final Exception ex) {
        // Connection-level failures reach the listener directly.
        this.listener.onError(ex);
    }
}
