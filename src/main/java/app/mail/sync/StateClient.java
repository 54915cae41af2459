/*
 * Client for a remote "state" service that sends change queries for Discussion data over the
 * connector opened by create. Each public query method forwards to a matching flush method with
 * fullSync false. The flush method opens a reader stream, writes a code byte and its arguments in
 * a fixed order, and hands the stream a per-request callback object for the reply. Any exception
 * while building or sending the request goes to the caller's callback instead of being thrown. The
 * static queue and dispatch helpers all pass straight into the base class's wrapResult and
 * deliverRange.
 */
package app.mail.sync;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.chat.discussion.Discussion;
import app.chat.discussion.Discussion.Participant;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.TopicId;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.id.Identifiable;
import app.id.IdList;
import app.loader2.Serializer;
import app.net.client.Connector;
import app.net.stream.ConnectionHandle.StreamHandle;
import app.render.task.Callback;

/**
 * The type arguments make Discussion the decoded value and Participant the encoded one, matching
 * the serializers returned by createDecoder and createEncoder below.
 */
public final class StateClient
    extends AbstractRemoteCacheClient<Discussion, Participant, Object>
    implements ChangeSource {

  public StateClient(Connector connector, Keyring.SecretKey secretKey, Member member) {
    super(connector, secretKey, member);
  }

  //// results ////

  public static Identifiable queueWrite(StateClient client, Identifiable result) {
    // The three queue helpers are identical: each passes the result to wrapResult and returns that
    // same instance, so a caller can wrap a value inline in an expression.
    client.wrapResult(result);
    return result;
  }

  public static Identifiable queueDelete(StateClient client, Identifiable result) {
    client.wrapResult(result);
    return result;
  }

  public static Identifiable queueRead(StateClient client, Identifiable result) {
    client.wrapResult(result);
    return result;
  }

  @Override
  public Serializer<Participant> createEncoder() {
    return Participant.codec;
  }

  @Override
  public Serializer<Discussion> createDecoder() {
    return Discussion.CODEC;
  }

  public static void dispatchWrite(StateClient stateClient, Callback callback, IdList results, boolean lastFragment) {
    // All three dispatch helpers call deliverRange with their arguments unchanged, including
    // lastFragment, so the caller marks which delivery is the final one.
    stateClient.deliverRange(callback, results, lastFragment);
  }

  public static void dispatchRead(StateClient stateClient, Callback callback, IdList results, boolean lastFragment) {
    stateClient.deliverRange(callback, results, lastFragment);
  }

  public static void dispatchDelete(StateClient stateClient, Callback callback, IdList results, boolean lastFragment) {
    stateClient.deliverRange(callback, results, lastFragment);
  }

  //// ACTIONS /////

  public static StateClient create(RotaEntry service, String serverId, Keyring.SecretKey secretKey, Member memberRef) {
    // The "state" name is passed with serverId when opening the connector; TopicClient passes
    // "topic" in the same position.
    Connector c = service.open(serverId, "state");
    return new StateClient(c, secretKey, memberRef);
  }

  @Override
  public void queryChanges(Callback<IdList<Discussion, Participant>> callback, long timeFrom, long timeTo, ScopeRef scope) {
    // Always sends fullSync false; call writeStateFlush directly to request true.
    writeStateFlush(callback, timeFrom, timeTo, scope, false);
  }

  public void writeStateFlush(Callback<IdList<Discussion, Participant>> callback, long timeFrom, long timeTo, ScopeRef scope, boolean fullSync) {
    try {
      StreamHandle stream = openReader();
      // The request is code byte 11, timeFrom, timeTo, the scope, then the fullSync flag; the
      // order of these writes is the message layout, so reordering them changes what is sent.
      stream.writeByte((byte) 11);
      stream.writeLong(timeFrom);
      stream.writeLong(timeTo);
      ScopeRef.serializer.writeValue(stream, scope);
      stream.writeBoolean(fullSync);

      stream.send(new WriteChangeCallback(this, callback, fullSync));
    }
    catch (Exception e) {
      // Any Exception from opening the stream, writing or sending reaches callback.onError instead
      // of propagating to the caller.
      callback.onError(e);
    }
  }

  @Override
  public void queryChangesPaged(Callback<IdList<Discussion, Participant>> callback, long timeFrom, long timeTo, IdList.ObjectListCopy<ScopeRef> scopes) {
    writeStatesFlush(callback, timeFrom, timeTo, scopes, false);
  }

  public void writeStatesFlush(Callback<IdList<Discussion, Participant>> callback, long timeFrom, long timeTo, IdList.ObjectListCopy<ScopeRef> scopes, boolean fullSync) {
    try {
      StreamHandle stream = openReader();
      stream.writeByte((byte) 12);
      stream.writeLong(timeFrom);
      stream.writeLong(timeTo);

      // The scope count goes first as a long so the list length is known; e.g. two scopes send 2
      // followed by two ScopeRef values, and an empty list sends 0 with nothing after it.
      stream.writeLong(scopes.size());
      for (long n = 0; n < scopes.size(); n++) {
        ScopeRef.serializer.writeValue(stream, scopes.get(n));
      }

      stream.writeBoolean(fullSync);

      stream.send(new ReadChangeCallback(this, callback, fullSync));
    }
    catch (Exception e) {
      callback.onError(e);
    }
  }

  @Override
  public void queryChangesFor(Callback<IdList<Discussion, Participant>> callback, long prevTime, long timeNow, User account, TopicId topicId) {
    updateStateFlush(callback, prevTime, timeNow, account, topicId, false);
  }

  public void updateStateFlush(Callback<IdList<Discussion, Participant>> callback, long prevTime, long timeNow, User initAccount, TopicId topicId, boolean fullSync) {
    try {
      StreamHandle stream = openReader();
      // Code byte 14 is followed by the two times, the account, the topic id and the flag, in that
      // order.
      stream.writeByte((byte) 14);
      stream.writeLong(prevTime);
      stream.writeLong(timeNow);
      User.serializer.writeValue(stream, initAccount);
      TopicId.serializer.writeValue(stream, topicId);
      stream.writeBoolean(fullSync);

      stream.send(new DeleteChangeCallback(this, callback, fullSync));
    }
    catch (Exception e) {
      callback.onError(e);
    }
  }
}
