/*
 * Decodes the reply to fetchItems: after a true flag it reads one Permissions per entry of the
 * user list sent with the request and delivers the array, while a false flag carries a serialized
 * error instead. Transport failures are forwarded unchanged.
 */
package app.dbio.rpc;

import app.crypto.identity.Permissions;
import app.glyph.error.AppError;
import app.id.IdList;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class ItemArrayCallback implements ConnectionHandle.ConnectionCallback {

  public final DbClient owner;
  public final IdList.IdListBuilder countSource;
  public final Callback callback;

  public ItemArrayCallback(DbClient owner, IdList.IdListBuilder countSource, Callback callback) {
    this.owner = owner;
    this.countSource = countSource;
    this.callback = callback;
  }

  @Override
  public void onResult(ControlAwareReader cd, int timeout) {

    if (cd.readBoolean()) {

      // The array is sized from the request's builder when the reply arrives; for example, three
      // users sent means three Permissions are read in order.
      Permissions[] results = new Permissions[(int) countSource.count()];
      for (int i = 0; i < countSource.count(); ++i) {
        results[i] = Permissions.adapter.read(cd);
      }

      callback.onSuccess(results);

    }
    else {
      callback.onError(AppError.errorSerializer.read(cd));
    }
  }

  @Override
  public void onError(Exception e) {
    callback.onError(e);
  }
}
