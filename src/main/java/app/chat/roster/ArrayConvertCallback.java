/*
 * Adapts a callback that expects a QueryOptions array to a source that delivers an IdList: a
 * success is copied into a new array of matching length, and an error passes straight through.
 */
package app.chat.roster;

import app.account.status.QueryOptions;
import app.id.IdList;
import app.render.task.Callback;

public class ArrayConvertCallback extends Callback<IdList<QueryOptions, QueryOptions.Meta>> {
   public final UserManager manager;
   public final Callback callback;

   public ArrayConvertCallback(UserManager manager, Callback callback) {
      this.manager = manager;
      this.callback = callback;
   }

   public void onSuccess(IdList<QueryOptions, QueryOptions.Meta> input) {
      // The size is narrowed to int, so the list must hold fewer than 2^31 entries.
      QueryOptions[] options = new QueryOptions[(int)input.size()];
      input.toArray(options);
      this.callback.onSuccess(options);
   }

   public void onError(Exception e) {
      this.callback.onError(e);
   }
}
