/*
 * Serializes AttackSkill as two ints, two ids and a string, reading the fields back in the same
 * order they are written.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class HitSkillCodec
extends AbstractSerializer<AttackSkill>
{

  public HitSkillCodec()
  {
    super();
  }

  @Override
  public AttackSkill readObject(final ControlAwareReader in,
      final int version)
  {
    final AttackSkill obj = new AttackSkill();
    // Field order must mirror writeObject exactly; swapping the targetRef and sourceRef reads
    // would silently exchange the two ids.
    obj.damageValue = in.readInt();
    obj.hitCount = in.readInt();
    obj.targetRef = Count.Codec.read(in);
    obj.sourceRef = Count.Codec.read(in);
    obj.label = in.readString();
    return obj;
  }

  @Override
  public void writeObject(final TaggedDataWriter out, final AttackSkill obj)
  {
    out.writeInt(obj.damageValue);
    out.writeInt(obj.hitCount);
    Count.Codec.write(out, obj.targetRef);
    Count.Codec.write(out, obj.sourceRef);
    out.writeString(obj.label);
  }

  @Override
  public int getVersion()
  {
    // readObject does not consult the version it is given, so it has a single layout.
    return 1;
  }

}
