/*
 * Dispatches incoming alters to abstract per-kind handlers and builds the outgoing ones. The
 * constructor splits the codecs between two holders that share the serializer s. The input codec
 * goes to AlterCodecs for outgoing alters, and the exec codec goes to SerializerRegistry for
 * incoming ones. getDecoder and getEncoder expose the matching top-level serializers. The create
 * methods return request alters for join, world request and state input.
 */
package game.world.load.alter;

import app.account.status.Account;
import app.account.status.User;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.loader2.Serializer;

@SuppressWarnings("rawtypes")
@Deprecated
public abstract class AlterHandler<W, A, I, E> {
  public AlterCodecs<A, I> alters;
  public SerializerRegistry<A, E> serial;

  @SuppressWarnings("unchecked")
  public AlterHandler(Serializer<A> s, Codec<I> inputCodec, Codec<E> execCodec) {
    this.alters = new AlterCodecs<>(s, inputCodec);
    this.serial = new SerializerRegistry<>(s, execCodec);
  }

  /**
   * Pairs a writer and a reader for one value type; OrderCodec uses the input codec this way for a
   * WorldStateAlter's state.
   */
  public interface Codec<D> {
    void write(TaggedDataWriter e, D value);

    D read(ControlAwareReader d);
  }

  public final AbstractSerializer<Alter> getDecoder() {
    return this.serial.getAlterSerializer();
  }

  public final AbstractSerializer<AlterBase> getEncoder() {
    return this.alters.getJoinCodec();
  }

  @SuppressWarnings({"unchecked"})
  public final JoinRequestAlter createJoin(Account y, A o, User w, String s) {
    return JoinRequestAlter.create(y, o, w, s);
  }

  @SuppressWarnings({"unchecked"})
  public final WorldRequestAlter createWorldRequest(User w) {
    return WorldRequestAlter.of(w);
  }

  @SuppressWarnings({"unchecked"})
  public final WorldStateAlter createAlter(User w, I o) {
    return WorldStateAlter.of(w, o);
  }

  /**
   * Order alters are tested first and split by subclass; SendAlter reaches handleSend with a null
   * input. Any other Alter subclass, or an OrderAlter subclass not listed here, throws
   * RuntimeWrapperException.
   */
  public final void handleAlter(W o, Alter alter) {
    if ((alter instanceof Alter.OrderAlter)) {
      if ((alter instanceof JoinAlter))
        handleJoin(o, (JoinAlter)alter);
      else if ((alter instanceof KickAlter))
        handleKick(o, (KickAlter)alter);
      else if ((alter instanceof QuitAlter))
        handleQuit(o, (QuitAlter)alter);
      else if ((alter instanceof SendAlter))
        handleSend(o, (SendAlter)alter, null);
      else
        throw new RuntimeWrapperException("Alter.Order not implemented: " + alter);
    }
    else if ((alter instanceof MakeAlter))
      handleMake(o, (MakeAlter)alter);
    else if ((alter instanceof InitAlter))
      handleInit(o, (InitAlter)alter);
    else if ((alter instanceof ExecAlter))
      handleExec(o, (ExecAlter)alter);
    else
      throw new RuntimeWrapperException("Alter not implemented: " + alter);
  }

  public abstract void handleInit(W world, InitAlter alter);

  public abstract void handleExec(W world, ExecAlter alter);

  public abstract void handleMake(W world, MakeAlter alter);

  /**
   * Only this handler returns a value, of the player type A; handleAlter discards it.
   */
  public abstract A handleJoin(W world, JoinAlter alter);

  public abstract void handleSend(W world, SendAlter alter, I input);

  public abstract void handleKick(W world, KickAlter alter);

  public abstract void handleQuit(W world, QuitAlter alter);
}
