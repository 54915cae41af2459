/*
 * Generic remote cache client for KeyedValue<W> items keyed by SheetSpecOption. The caller
 * supplies a serializer for W, which the constructor wraps once in a KeyedValueSerializer.
 * createDecoder then returns that wrapped serializer, while keys use the SheetSpecOption
 * serializer.
 */
package app.sync.stream;

import app.api.docs.RotaEntry;
import app.cache.loader.callback.AbstractRemoteCacheClient;
import app.crypto.identity.Keyring;
import app.crypto.identity.Member;
import app.event.plan.KeyedValue;
import app.event.plan.SheetSpecOption;
import app.loader2.Serializer;
import app.net.client.Connector;

public class WorldStream<W>
    extends AbstractRemoteCacheClient<KeyedValue<W>, SheetSpecOption,Object>
    implements WorldService<W> {

  /**
   * Set in the constructor and returned by createDecoder; being public and non-final, replacing it
   * changes how later items are decoded.
   */
  public Serializer<KeyedValue<W>> wrappedCodec;

  public WorldStream(Connector connector, Keyring.SecretKey key, Member author,
      Serializer<W> baseCodec) {
    super(connector, key, author);
    wrappedCodec = new KeyedValue.KeyedValueSerializer<>(baseCodec);
  }

  public static <W> WorldStream<W> create(RotaEntry entry, String name,
      Keyring.SecretKey cipher, Member author, Serializer<W> codec) {
    // Opens the connector under the given name with the label "world" and passes the caller's
    // value serializer through to the constructor.
    return new WorldStream<>(entry.open(name, "world"), cipher, author, codec);
  }

  @Override
  public Serializer<SheetSpecOption> createEncoder() {
    return SheetSpecOption.serializer;
  }

  @Override
  public Serializer<KeyedValue<W>> createDecoder() {
    return wrappedCodec;
  }
}
