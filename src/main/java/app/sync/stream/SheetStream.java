/*
 * Remote cache client for SavedGame items keyed by SheetSpecOption. submit sends a page request
 * whose reply is handled by SheetCallback. That callback feeds each decoded item to registerItem
 * through trackEvent and the finished list to completeRequest through deliver.
 */
package app.sync.stream;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.render.task.Callback;
import app.event.plan.SavedGame;
import app.event.plan.SheetSpecOption;
import app.id.IdList;
import app.id.Identifiable;
import app.id.Stamp;
import app.loader2.Serializer;
import app.net.client.Connector;

public class SheetStream
    extends AbstractRemoteCacheClient<SavedGame, SheetSpecOption, Object>
    implements SheetService {

  public SheetStream(Connector connector, Keyring.SecretKey key, Member author) {
    super(connector, key, author);
  }

  /**
   * Returns the item it was given, so the caller can register and keep using the same reference.
   */
  public static Identifiable trackEvent(SheetStream stream, Identifiable item) {
    stream.registerItem(item);
    return item;
  }

  @Override
  public Serializer<SheetSpecOption> createEncoder() {
    return SheetSpecOption.serializer;
  }

  @Override
  public Serializer<SavedGame> createDecoder() {
    return SavedGame.serializer;
  }

  public static void deliver(SheetStream stream, Callback callback, IdList result,
      boolean downloadAll) {
    stream.completeRequest(callback, result, downloadAll);
  }

  @Override
  public void submit(
      Callback<IdList<SavedGame, SheetSpecOption>> callback, long lastId, long count,
      Stamp progress, boolean downloadAll) {
    try {
      var out = openReader();
      // request code
      out.writeByte((byte) 21);
      out.writeLong(lastId);
      out.writeLong(count);
      Stamp.codec.writeValue(out, progress);
      out.writeFlag(downloadAll);
      out.send(new SheetCallback(this, callback, downloadAll));
    } catch (Exception e) {
      // Any exception from opening, writing or sending goes to the callback, so submit never
      // throws to its caller.
      callback.onError(e);
    }
  }

  public static SheetStream create(RotaEntry entry, String name, Keyring.SecretKey cipher,
      Member author) {
    return new SheetStream(entry.open(name, "sheet"), cipher, author);
  }
}
