/*
 * Holds the codecs for outgoing alters, together with the shared value serializer and the input
 * codec. Each codec is built with a reference back to this holder and reaches serializer or
 * codecFactory through the static accessors. Those fields are therefore read when a codec runs,
 * not when it is built.
 */
package game.world.load.alter;

import app.loader2.AbstractSerializer;
import app.loader2.Serializer;

@Deprecated
@SuppressWarnings({"rawtypes", "unchecked"})
public final class AlterCodecs<A, I> {
  // Field initializers run before the constructor body, so these codecs receive this while
  // serializer and codecFactory are still null. OrderCodec fetches codecFactory on every call, so
  // it sees the value assigned later.
  public final AbstractSerializer<AlterBase> joinCodec = new ShapeSerializer(this);
  public final AbstractSerializer<JoinRequestAlter> leaveCodec = new ShapeRecordSerializer(this);
  public final AbstractSerializer<WorldAlter> worldCodec = new WorldCodec(this);
  public final AbstractSerializer<WorldRequestAlter> stateCodec = new EmptyCodec(this);
  public final AbstractSerializer<WorldStateAlter> codec = new OrderCodec(this);
  public Serializer<A> serializer;
  public AlterHandler.Codec<I> codecFactory;

  public AlterCodecs(Serializer<A> serializer, AlterHandler.Codec<I> codecFactory) {
    this.serializer = serializer;
    this.codecFactory = codecFactory;
  }

  public static AbstractSerializer getOrderCodec(AlterCodecs d) {
    return d.codec;
  }

  public static AbstractSerializer getLeaveCodec(AlterCodecs d) {
    return d.leaveCodec;
  }

  public static AbstractSerializer getStateCodec(AlterCodecs d) {
    return d.stateCodec;
  }

  public static AbstractSerializer getWorldCodec(AlterCodecs d) {
    return d.worldCodec;
  }

  public static Serializer getSerializer(AlterCodecs d) {
    return d.serializer;
  }

  public static AlterHandler.Codec getCodecFactory(AlterCodecs d) {
    return d.codecFactory;
  }

  public AbstractSerializer<AlterBase> getJoinCodec() {
    return this.joinCodec;
  }
}
