/*
 * A message that carries no data and changes nothing when applied; create has no checks, while
 * isAvailable reports whether the world clock sits on a turn boundary.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.loader2.AbstractSerializer;

public final class PassSkill extends Message
{

  /**
   * Its codec writes nothing and reads back a fresh PassSkill.
   */
  public static final AbstractSerializer<PassSkill> serializer =
      new SkillEntryCodec();

  public PassSkill()
  {
    super();
  }

  @Override
  public int getType()
  {
    return 901;
  }

  @Override
  public void writeBody(final World world)
  {
    // do nothing.
  }

  @Override
  public void writePayload(final World world)
  {
    // do nothing.
  }

  public static PassSkill create()
  {
    return new PassSkill();
  }

  public static boolean isAvailable(final World world)
  {
    return isTurnBoundary(world);
  }

  // from time 10 on, on every sixth tick
  public static boolean isTurnBoundary(final World world)
  {
    // Times 12 and 18 qualify; 6 is below the threshold and 10 is not a multiple of six.
    return 
        world.getClock().getTime() >= 10 
        && world.getClock().getTime() % 6 == 0;
  }

}
