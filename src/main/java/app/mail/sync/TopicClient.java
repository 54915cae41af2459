/*
 * Remote cache client for Topic2 values: create opens a connector to the given server under the
 * "topic" name, and the class supplies ScopeRef.serializer as its encoder and Topic2.CODEC as its
 * decoder to the shared base class.
 */
package app.mail.sync;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.Topic2;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.loader2.Serializer;
import app.net.client.Connector;

public class TopicClient
    extends AbstractRemoteCacheClient<Topic2, ScopeRef, Object>
    implements TopicApi {

  public TopicClient(Connector connector, Keyring.SecretKey secretKey, Member member) {
    super(connector, secretKey, member);
  }

  public static TopicClient create(RotaEntry service, String serverId, Keyring.SecretKey secretKey, Member memberRef) {
    Connector c = service.open(serverId, "topic");
    return new TopicClient(c, secretKey, memberRef);
  }

  @Override
  public Serializer<ScopeRef> createEncoder() {
    // The encoder's type must match the ScopeRef type argument of the base class, and the
    // decoder's the Topic2 one.
    return ScopeRef.serializer;
  }

  @Override
  public Serializer<Topic2> createDecoder() {
    return Topic2.CODEC;
  }
}
