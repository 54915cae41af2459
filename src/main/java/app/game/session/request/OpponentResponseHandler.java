/*
 * Decodes a reply with the same layout as the other handlers: a success flag, then either a count
 * and that many values read with the store's decoder, or a serialized error for the listener. Each
 * decoded value passes through EnrolStore.addEntry, and the list is handed on with
 * EnrolStore.fetchEntries and the request's includeAll flag.
 */
package app.game.session.request;

import app.glyph.error.AppError;
import app.id.Identifiable;
import app.id.IdList;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class OpponentResponseHandler implements ConnectionHandle.Handler {
   public final EnrolStore store;
   public final Callback listener;
   public final boolean includeAll;

   public OpponentResponseHandler(EnrolStore store, Callback listener, boolean includeAll) {
      this.store = store;
      this.listener = listener;
      this.includeAll = includeAll;
   }

   public void onResult(ControlAwareReader reader, int n) {
      if(reader.readBoolean()) {
         long count = reader.readLong();
         // Presized to the count, so a count of zero delivers an empty list.
         IdList list = new IdList(count);

         for(long i = 0L; i < count; ++i) {
            Identifiable entry = EnrolStore.addEntry(this.store, (Identifiable)this.store.createDecoder().readValue(reader));
            list.add(entry);
         }

         EnrolStore.fetchEntries(this.store, this.listener, list, this.includeAll);
      } else {
         // The failure branch holds an exception written with AppError's serializer.
         this.listener.onError((Exception)AppError.errorSerializer.readValue(reader));
      }

   }

   public void onError(Exception e) {
      this.listener.onError(e);
   }
}
