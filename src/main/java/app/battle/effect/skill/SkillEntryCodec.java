/*
 * Serializes PassSkill, which has no fields, so nothing is written and reading just makes a new
 * instance.
 */
package app.battle.effect.skill;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class SkillEntryCodec
extends AbstractSerializer<PassSkill>
{

  public SkillEntryCodec()
  {
    super();
  }

  @Override
  public PassSkill readObject(final ControlAwareReader in,
      final int version)
  {
    // No bytes are read, matching writeObject, which writes none.
    return new PassSkill();
  }

  @Override
  public void writeObject(final TaggedDataWriter out, final PassSkill end)
  {
    // do nothing.
  }

  @Override
  public int getVersion()
  {
    return 1;
  }

}
