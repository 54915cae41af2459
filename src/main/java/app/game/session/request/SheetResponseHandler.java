/*
 * Decodes the reply to SheetRequest's location-list request. The reply starts with a success flag;
 * on success a count follows, then that many GameSession values, each recorded with
 * recordSheetEntry and delivered together with the request's includeAll flag. On failure a
 * serialized error is read and passed to the listener.
 */
package app.game.session.request;

import app.game.model.GameSession;
import app.glyph.error.AppError;
import app.id.Identifiable;
import app.id.IdList;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class SheetResponseHandler implements ConnectionHandle.Handler {
   public final Callback listener;
   public final boolean includeAll;
   public final SheetRequest game;

   public SheetResponseHandler(SheetRequest game, Callback listener, boolean includeAll) {
      this.game = game;
      this.listener = listener;
      this.includeAll = includeAll;
   }

   public void onResult(ControlAwareReader reader, int n) {
      if(reader.readBoolean()) {
         long count = reader.readLong();
         // Presized to the count read from the reply; a count of zero delivers an empty list.
         IdList list = new IdList(count);

         for(long i = 0L; i < count; ++i) {
            Identifiable entry = SheetRequest.recordSheetEntry(this.game, (Identifiable)GameSession.serializer.readValue(reader));
            list.add(entry);
         }

         SheetRequest.sendSheetEntries(this.game, this.listener, list, this.includeAll);
      } else {
         // The failure branch holds an exception written with AppError's serializer.
         this.listener.onError((Exception)AppError.errorSerializer.readValue(reader));
      }

   }

   public void onError(Exception e) {
      // Connection-level failures reach the listener directly, with no reply data read.
      this.listener.onError(e);
   }
}
