/*
 * Records an attack by an element on an estate as two keys. create stores the element key as site
 * and the estate key as planet under a fresh clock id. toView and apply resolve both keys from the
 * World each time and pass element then estate to AttackAction.create and AttackAction.perform.
 * SiteAndPlanetTreatyCodec writes site then planet.
 */
package app.dispatch.node;

import app.battle.effect.skill.AttackAction;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.estate.codec.Estate;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class SiteAndPlanetTreaty extends Command {

    public static final AbstractSerializer<SiteAndPlanetTreaty> CODEC = new SiteAndPlanetTreatyCodec();

    /**
     * Element key, resolved with World.getElement.
     */
    public Count site;
    /**
     * Estate key, resolved with World.getEstate.
     */
    public Count planet;

    // Used by the codec when decoding.
    public SiteAndPlanetTreaty(long id, SiteAndPlanetTreatyCodec codec) {
        // The codec argument is ignored; this overload only delegates to the id constructor.
        this(id);
    }

    public SiteAndPlanetTreaty(long id) {
        super(id);
    }

    public static Count getSite(SiteAndPlanetTreaty treaty) {
        return treaty.site;
    }

    public static Count getPlanet(SiteAndPlanetTreaty treaty) {
        return treaty.planet;
    }

    public static Count setSite(SiteAndPlanetTreaty treaty, Count site) {
        treaty.site = site;
        return site;
    }

    public static Count setPlanet(SiteAndPlanetTreaty treaty, Count planet) {
        treaty.planet = planet;
        return planet;
    }

    public static SiteAndPlanetTreaty create(World context, Element element, Estate planet) {
        // Each call takes one id from the world clock; only the keys are kept, not the objects
        // passed in.
        SiteAndPlanetTreaty treaty = new SiteAndPlanetTreaty(context.getClock().nextId());
        treaty.site = element.getKey();
        treaty.planet = planet.getKey();
        return treaty;
    }

    public Estate estateOf(World context) {
        return context.getEstate(planet);
    }

    public Element elementOf(World context) {
        return context.getElement(site);
    }

    @Override
    public Message toView(Unit author, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> visibleHexTable) {
        // The element comes before the estate in the argument order, and both are looked up fresh
        // from the given World.
        return AttackAction.create(author, context, pathFinder, elementOf(context), estateOf(context));
    }

    @Override
    public void undo(World context) {

    }

    @Override
    public void apply(World context) {
        // Replay resolves both keys against the World passed in, so it acts on whatever that World
        // holds under them.
        AttackAction.perform(context, elementOf(context), estateOf(context));
    }

    @Override
    public int typeCode() {
        return 0x19A;
    }
}
