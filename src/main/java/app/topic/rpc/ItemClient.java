/*
 * Client that sends item requests to the server opened by create. Each ItemApi method opens a
 * read-only session stream, writes a code byte and its arguments in order, and sends the stream
 * with a response handler that parses the reply and reports to the caller's Callback or Action.
 * Any exception while building or sending a request is passed to that callback's onError rather
 * than thrown, so callers handle failures in one place.
 */
package app.topic.rpc;

import app.chat.discussion.ScopeRef;
import app.chat.discussion.TopicId;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.dbio.rpc.DbClient;
import app.film.Picture;
import app.account.status.User;
import app.api.docs.RotaEntry;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle.StreamHandle;
import app.render.task.Action;
import app.render.task.Callback;

public final class ItemClient
    extends DbClient
    implements ItemApi {

  public ItemClient(Connector connector, Keyring.SecretKey secretKey, Member member) {
    super(connector, secretKey, member);
  }

  //// ACTIONS ////

  public static ItemClient create(RotaEntry service, String serverId, Keyring.SecretKey secretKey, Member memberRef) {
    // Unlike the sync clients, no service name is passed with serverId.
    Connector c = service.open(serverId);
    return new ItemClient(c, secretKey, memberRef);
  }

  @Override
  public void getItemInfo(Callback<ScopeRef> callback, User item, User account) {
    try {
      StreamHandle stream = openReadOnlySession();
      // Request 10 carries item then account, both as User values; ItemResultHandler reads the
      // reply as a ScopeRef.
      stream.writeByte((byte) 10);
      User.serializer.writeValue(stream, item);
      User.serializer.writeValue(stream, account);
      stream.send(new ItemResultHandler(this, callback));
    }
    catch (Exception e) {
      callback.onError(e);
    }
  }

  @Override
  public void hasItem(Callback<Boolean> callback, ScopeRef scope, User account) {
    try {
      StreamHandle stream = openReadOnlySession();
      // Request 4 sends scope then account; BooleanResultHandler turns the reply into a Boolean.
      stream.writeByte((byte) 4);
      ScopeRef.serializer.writeValue(stream, scope);
      User.serializer.writeValue(stream, account);
      stream.send(new BooleanResultHandler(this, callback));
    }
    catch (Exception e) {
      callback.onError(e);
    }
  }

  @Override
  public void queryItems(Callback<TopicId> callback, ScopeRef scope, User item, User account, String text, Picture icon, Picture config) {
    try {
      StreamHandle stream = openReadOnlySession();
      // Request 20 writes scope, item, account and text, then two Picture values, icon before
      // config; ConfigUpdateHandler reads the TopicId reply.
      stream.writeByte((byte) 20);
      ScopeRef.serializer.writeValue(stream, scope);
      User.serializer.writeValue(stream, item);
      User.serializer.writeValue(stream, account);
      stream.writeString(text);

      Picture.FACTORY.writeValue(stream, icon);
      Picture.FACTORY.writeValue(stream, config);

      stream.send(new ConfigUpdateHandler(this, callback));
    }
    catch (Exception e) {
      callback.onError(e);
    }
  }

  @Override
  public void queryItemsAsync(Callback<TopicId> callback, ScopeRef scope, User item, User account, String text, Picture icon, Picture config) {
    try {
      StreamHandle stream = openReadOnlySession();
      // Same layout as queryItems but under code 29, with ConfigQueryHandler reading the TopicId
      // reply.
      stream.writeByte((byte) 29);
      ScopeRef.serializer.writeValue(stream, scope);
      User.serializer.writeValue(stream, item);
      User.serializer.writeValue(stream, account);
      stream.writeString(text);

      Picture.FACTORY.writeValue(stream, icon);
      Picture.FACTORY.writeValue(stream, config);

      stream.send(new ConfigQueryHandler(this, callback));
    }
    catch (Exception e) {
      callback.onError(e);
    }
  }

  @Override
  public void confirmConfig(Action callback, TopicId topicId) {
    try {
      StreamHandle stream = openReadOnlySession();
      // Request 24 carries only the TopicId; ConfigAckHandler reports completion through
      // Action.onDone.
      stream.writeByte((byte) 24);
      TopicId.serializer.writeValue(stream, topicId);
      stream.send(new ConfigAckHandler(this, callback));
    }
    catch (Exception e) {
      callback.onError(e);
    }
  }

  @Override
  public void publishItem(Action callback, ScopeRef scope, User item, boolean isPublic) {
    try {
      StreamHandle stream = openReadOnlySession();
      // The isPublic flag goes last, after scope and item.
      stream.writeByte((byte) 31);
      ScopeRef.serializer.writeValue(stream, scope);
      User.serializer.writeValue(stream, item);
      stream.writeBoolean(isPublic);
      stream.send(new PublishAckHandler(this, callback));
    }
    catch (Exception e) {
      callback.onError(e);
    }
  }

  @Override
  public void subscribeItem(Action callback, ScopeRef scope, User item, User account, TopicId topicId, long time) {
    try {
      StreamHandle stream = openReadOnlySession();
      // Request 32 ends with time written as a long after the TopicId.
      stream.writeByte((byte) 32);
      ScopeRef.serializer.writeValue(stream, scope);
      User.serializer.writeValue(stream, item);
      User.serializer.writeValue(stream, account);
      TopicId.serializer.writeValue(stream, topicId);
      stream.writeLong(time);
      stream.send(new SubscribeAckHandler(this, callback));
    }
    catch (Exception e) {
      callback.onError(e);
    }
  }
}
