/*
 * Decodes the reply to SheetRequest's single-location request. The reply starts with a success
 * flag; on success a count follows, then that many GameSession values, each recorded with
 * recordSheet and delivered together through sendSheet with the request's includeAll flag. On
 * failure a serialized error is read and passed to the listener.
 */
package app.game.session.request;

import app.game.model.GameSession;
import app.glyph.error.AppError;
import app.id.Identifiable;
import app.id.IdList;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class EnrolResponseHandler implements ConnectionHandle.Handler {
   public final Callback listener;
   public final boolean includeAll;
   public final SheetRequest game;

   public EnrolResponseHandler(SheetRequest game, Callback listener, boolean includeAll) {
      this.game = game;
      this.listener = listener;
      this.includeAll = includeAll;
   }

   public void onResult(ControlAwareReader reader, int n) {
      if(reader.readBoolean()) {
         long count = reader.readLong();
         // The list is presized to the count, so a count of zero delivers an empty list.
         IdList list = new IdList(count);

         for(long i = 0L; i < count; ++i) {
            Identifiable entry = SheetRequest.recordSheet(this.game, (Identifiable)GameSession.serializer.readValue(reader));
            list.add(entry);
         }

         SheetRequest.sendSheet(this.game, this.listener, list, this.includeAll);
      } else {
         // The failure branch holds an exception written with AppError's serializer instead of a
         // count.
         this.listener.onError((Exception)AppError.errorSerializer.readValue(reader));
      }

   }

   public void onError(Exception e) {
      // Errors from the connection itself arrive here without any reply data.
      this.listener.onError(e);
   }
}
