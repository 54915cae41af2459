/*
 * Concrete entry table client: it opens its connector with the "entry" suffix and supplies the
 * three codecs the base client uses, Token for keys, Entry for queries and Document for results.
 */
package feed.news.model;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.data.codec.Document;
import app.data.codec.Token;
import app.loader2.Serializer;
import app.net.client.Connector;

public final class EntryTableImpl extends AbstractRemoteCacheClient<Document, Token, Entry>
    implements EntryTable {
  public EntryTableImpl(Connector connector, Keyring.SecretKey secret, Member context) {
    super(connector, secret, context);
  }

  public static final EntryTableImpl create(RotaEntry entry, String name, Keyring.SecretKey secret,
      Member context) {
    return new EntryTableImpl(entry.open(name, "entry"), secret, context);
  }

  public Serializer<Token> createEncoder() {
    return Token.CODEC;
  }

  /**
   * Queries go through Entry.CODEC, so their wire layout is the one EntryCodec defines.
   */
  public Serializer<Entry> createQueryCodec() {
    return Entry.CODEC;
  }

  public Serializer<Document> createDecoder() {
    return Document.CODEC;
  }
}
