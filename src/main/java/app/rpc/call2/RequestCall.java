/*
 * Sends one remote request. execute opens a session through the inherited client and writes a
 * one-byte tag. It then writes level, user and range in that order, each with its own serializer,
 * and sends the buffer with a ResultCallback2 that reports back to the caller's Action.
 */
package app.rpc.call2;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.id.Level;
import app.net.client.Connector;
import app.net.stream.StreamBuffer;
import app.rating.model.Range;
import app.render.task.Action;

public final class RequestCall extends DbClient implements RpcService {

  @Override
  public void execute(Action callback, Level level, User user, Range range) {
    try {
      StreamBuffer buffer = openReadOnlySession();

      buffer.writeByte((byte) 12);

      // The order level, user, range is the order on the wire, so swapping these writes changes
      // the bytes sent.
      Level.SERIALIZER.write(buffer, level);

      User.serializer.write(buffer, user);

      Range.CODEC.write(buffer, range);

      buffer.send(new ResultCallback2(this, callback));
    } catch (Exception e) {
      callback.onError(e);
    }
  }

  public RequestCall(Connector connector, Keyring.SecretKey key, Member member) {
    super(connector, key, member);
  }

  public static RequestCall create(RotaEntry entry, String s, Keyring.SecretKey key, Member member) {
    return new RequestCall(entry.open(s), key, member);
  }

}
