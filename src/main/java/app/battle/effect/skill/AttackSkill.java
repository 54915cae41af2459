/*
 * Builds and carries out a message that places a new element, described by an ElementData, on a
 * map tile for the unit that the tile resolves to. create runs the legality checks against the
 * world and, when they pass, packs the tile's x and y, the ElementData id, a new id and a label
 * into a message. writePayload later resolves those values against the world and hands them to
 * apply, which performs the placement. create returns null instead of a message when any check
 * fails, so callers must test for null.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.civ.Element;
import app.civ.ElementData;
import app.model.codec.GeneratorComponent;
import game.map.hex.Direction;
import game.map.hex.Level;
import app.diplomacy.Unit;
import app.game.map.Tile;
import app.pathfind.PathFinder;
import app.net.protocol.message.Message;
import app.id.Count;
import app.loader2.AbstractSerializer;

public final class AttackSkill extends Message
{

  /**
   * The codec reads and writes damageValue, hitCount, targetRef, sourceRef and label in that
   * order.
   */
  public static final AbstractSerializer<AttackSkill> serializer =
      new HitSkillCodec();

  /**
   * Holds the tile's x coordinate, not a damage amount; getTile pairs it with hitCount, which
   * holds the y coordinate, to look the tile up.
   */
  public int damageValue;
  public int hitCount;
  public Count sourceRef;
  public Count targetRef;
  public String label;

  public AttackSkill()
  {
    super();
  }

  @Override
  public int getType()
  {
    // Type number for this message; the other messages here return 402, 504, 505, 901 and 905.
    return 403;
  }

  public ElementData getTargetElementData(final World world)
  {
    return world.getElementDataFor(this.targetRef);
  }

  public Tile getTile(final World world)
  {
    return world.getMap().getTileAt(
        this.damageValue, this.hitCount);
  }

  public Count getSourceRef()
  {
    return this.sourceRef;
  }

  public String getLabel()
  {
    return this.label;
  }

  @Override
  public void writeBody(final World world)
  {
    // do nothing.
  }

  @Override
  public void writePayload(final World world)
  {
    // Each argument is resolved from the stored values at apply time, so the world must still hold
    // the tile and the ElementData that create saw.
    apply(world, getTile(world), getTargetElementData(world), getSourceRef(), getLabel());
  }

  public static AttackSkill create(final Unit actor, final World world, 
      final PathFinder<Element, ElementData, Unit> finder, final Tile position, final ElementData target, 
      final Count ref, final String label)
  {
    if (!target.hasImage())
    {
      return null;
    }
    // The actor must be the unit that GeneratorParams resolves for this tile, so a unit can only
    // place on tiles that resolve to itself.
    if (!actor.equals(GeneratorComponent.GeneratorParams.resolveTile(world, position)))
    {
      return null;
    }
    if (!target.getImage().hasRequirements(actor))
    {
      return null;
    }
    if (!target.getPosition().canEnter(world, position))
    {
      return null;
    }
    if (!target.getImage().canPlace(world, position))
    {
      return null;
    }
    // With a resident space, the tile needs an occupant whose population is at least that space:
    // space 3 fails on population 2 and passes on 3. The short-circuit keeps getLink from being
    // called on a null occupant.
    if (target.getImage().getResidentSpace() > 0)
    {
      if (position.chooseOccupant(world) == null
          || position.chooseOccupant(world).getLink().getPopulation()
          < target.getImage().getResidentSpace())
      {
        return null;
      }
    }
    // apply subtracts build points from the occupant's population, so an occupant must exist here
    // or apply would dereference null.
    if (target.getImage().getBuildPoints() > 0 && position.chooseOccupant(world) == null)
    {
      return null;
    }
    final AttackSkill order = new AttackSkill();
    order.damageValue = position.getPosition().getX();
    order.hitCount = position.getPosition().getY();
    order.targetRef = target.getValue();
    order.sourceRef = ref;
    order.label = label;
    return order;
  }

  public static void apply(final World world, final Tile position, 
      final ElementData target, final Count ref, final String label)
  {
    // The actor is resolved again from the tile rather than stored in the message, so it reflects
    // the world state when the message is applied.
    final Unit actor = GeneratorComponent.GeneratorParams.resolveTile(world, position);
    // Reserves ref before addUnitAt uses it as the new element's id.
    world.reserveLocationId(ref);
    target.getImage().deductCosts(actor);
    if (target.getImage().getBuildPoints() > 0)
    {
      final Element occupant = position.chooseOccupant(world);
      // For example, population 5 and build points 2 leave 3.
      final int target0 = occupant.getLink().getPopulation() 
          - target.getImage().getBuildPoints();
      occupant.getLink().setPopulation(world, target0);
    }
    final Element destination = world.addUnitAt(ref, target, 
        position.getPosition().getX(), position.getPosition().getY());
    if (destination.isVisible())
    {
      destination.getImage().setFacing(Direction.DEG_180);
      int strength = actor.getStats().getDefense();
      int totalValue = destination.getImage().getDefenseBase();
      // Integer percentage bonus: base 40 with defense 25 gives 40 + 1000 / 100 = 50; the division
      // truncates, so base 10 with defense 33 adds only 3.
      totalValue += strength * totalValue / 100;
      destination.getImage().setDamage(totalValue);
      if (destination.getTemplate().getCostMatrix().getCost() > 0)
      {
        // Continuing the example, damage 50 against cost 60 gives -10, clamped to 0; health 0 then
        // marks the element active.
        int defense = destination.getImage().getDamage() 
            - destination.getTemplate().getCostMatrix().getCost();
        if (defense < 0)
        {
          defense = 0;
        }
        destination.getImage().setHealth(defense);
        if (defense == 0)
        {
          destination.getImage().setActive(true);
        }
      }
    }
    // The builder owns what it builds, as MoveSkill hands a unit to its builder.
    if (destination.hasSize())
    {
      destination.getSize().setOwner(actor);
    }
    if (label != null)
    {
      if (destination.hasLink())
      {
        destination.getLink().setLabel(label);
      }
    }
    // Only base-layer targets that are owned or active clear the board; targets on other layers
    // leave it untouched.
    if (target.getPosition().getLayer() == Level.BASE)
    {
      if (target.getPosition().isOwned()
          || target.getPosition().isActive())
      {
        world.clearBoard();
      }
    }
  }

}
