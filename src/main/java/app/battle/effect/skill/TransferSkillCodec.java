/*
 * Serializes ShieldSkill as two ids followed by its boolean flag, reading them back in the order
 * they are written.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class TransferSkillCodec
extends AbstractSerializer<ShieldSkill>
{

  public TransferSkillCodec()
  {
    super();
  }

  @Override
  public ShieldSkill readObject(final ControlAwareReader in,
      final int version)
  {
    final ShieldSkill order = new ShieldSkill();
    // source is read before target, matching writeObject; swapping either side would exchange the
    // two ids.
    order.source = Count.Codec.read(in);
    order.target = Count.Codec.read(in);
    // The flag comes last, so both ids must be consumed first.
    order.flag = in.readBoolean();
    return order;
  }

  @Override
  public void writeObject(final TaggedDataWriter out,
      final ShieldSkill order)
  {
    Count.Codec.write(out, order.source);
    Count.Codec.write(out, order.target);
    out.writeBoolean(order.flag);
  }

  @Override
  public int getVersion()
  {
    return 1;
  }

}
