/*
 * Adds a diplomacy record to a unit together with a boolean flag. create accepts only a non-null
 * record and a target that is the acting unit itself, and stores the record's location and the
 * unit's position id. writePayload looks the unit up by that id, fetches the matching record from
 * its sight value and passes both to apply. create returns null when either check fails.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.EventList;
import app.diplomacy.Unit;
import app.pathfind.PathFinder;
import app.net.protocol.message.Message;
import app.id.Count;
import app.loader2.AbstractSerializer;

public final class ShieldSkill extends Message
{

  /**
   * The codec reads and writes source, target and flag in that order.
   */
  public static final AbstractSerializer<ShieldSkill> serializer =
      new TransferSkillCodec();

  public Count target;
  public Count source;
  public boolean flag;

  public ShieldSkill()
  {
    super();
  }

  @Override
  public int getType()
  {
    return 504;
  }

  public DiplomacyEvents getRecords(final World world)
  {
    // source is the key into the target unit's sight value, so the unit must resolve when the
    // message is applied.
    return world.getActorFor(this.target).getSightValue().getRecordFor(this.source);
  }

  public Unit getTargetUnit(final World world)
  {
    return world.getActorFor(this.target);
  }

  public boolean isFlagged()
  {
    return this.flag;
  }

  @Override
  public void writeBody(final World world)
  {
    // do nothing.
  }

  @Override
  public void writePayload(final World world)
  {
    apply(world, getRecords(world), getTargetUnit(world), isFlagged());
  }

  public static ShieldSkill create(final Unit actor, final World world, 
      final PathFinder<Element, ElementData, Unit> path, final DiplomacyEvents records, final Unit target, 
      final boolean flag)
  {
    if (records == null)
    {
      return null;
    }
    // A unit can only add records to itself; any other target yields null.
    if (!actor.equals(target))
    {
      return null;
    }
    final ShieldSkill testament = new ShieldSkill();
    // The record's location, which getRecords later uses to find the record again.
    testament.source = records.getLocation();
    testament.target = target.getPositionValue();
    testament.flag = flag;
    return testament;
  }

  public static void apply(final World world, final DiplomacyEvents records, 
      final Unit target, final boolean flag)
  {
    // Unlike TransferSkill, the record is added through EventList with the flag rather than directly
    // on the unit's sight value.
    EventList.addRecordFor(target, records, flag);
  }

}
