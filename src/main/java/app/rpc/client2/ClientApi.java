package app.rpc.client2;

import app.account.status.User;
import app.cache.entry.EntryWrapper;
import app.crypto.identity.Keyring.SecretKey;
import app.crypto.identity.Member;
import app.dbio.rpc.DbApi;
import app.film.Picture;
import app.id.Level;
import app.render.task.Action;
import app.render.task.Callback;

/** API for remote calls to the entry service
  */
public interface ClientApi extends DbApi, Member {

  /** Delete `entry` */
  void delete(Action callback, EntryWrapper entry);

  /** Update `entry` */
  void update(
    Action callback,
    EntryWrapper entry,
    User author,
    String email,
    String iconref,
    Picture icon,
    int format,
    String payload,
    String[] references,
    String policy,
    SecretKey readkey,
    boolean cached,
    boolean retain,
    Level level
  );

  /** Store new `entry` */
  void create(Action callback,
    EntryWrapper entry,
    User author,
    String email,
    String iconref,
    Picture icon,
    int format,
    String payload,
    String[] references,
    String policy,
    SecretKey readkey,
    boolean cached,
    boolean retain,
    Level level
  );

  /** Fetch an entry; the result is passed to `callback` */
  void list(Callback<EntryWrapper> callback);
}
