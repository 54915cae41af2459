/*
 * Records a move of an element toward an estate as two keys. create stores the element key as site
 * and the estate key as player under a fresh clock id. toView and apply resolve both keys from the
 * World each time and pass element then estate to MoveAction.create and MoveAction.perform.
 * SiteAndPlayerTreatyCodec writes site then player.
 */
package app.dispatch.node;

import app.battle.effect.skill.MoveAction;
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

public final class SiteAndPlayerTreaty extends Command {

    public static final AbstractSerializer<SiteAndPlayerTreaty> CODEC = new SiteAndPlayerTreatyCodec();

    /**
     * Element key, resolved with World.getElement.
     */
    public Count site;
    /**
     * Holds the key of an Estate, resolved with World.getEstate.
     */
    public Count player;

    // Used by the codec when decoding.
    public SiteAndPlayerTreaty(long id, SiteAndPlayerTreatyCodec codec) {
        // The codec argument is ignored; this overload only delegates to the id constructor.
        this(id);
    }

    public SiteAndPlayerTreaty(long id) {
        super(id);
    }

    public static Count getSite(SiteAndPlayerTreaty treaty) {
        return treaty.site;
    }

    public static Count getPlayer(SiteAndPlayerTreaty treaty) {
        return treaty.player;
    }

    public static Count setSite(SiteAndPlayerTreaty treaty, Count site) {
        treaty.site = site;
        return site;
    }

    public static Count setPlayer(SiteAndPlayerTreaty treaty, Count player) {
        treaty.player = player;
        return player;
    }

    public static SiteAndPlayerTreaty create(World context, Element element, Estate estate) {
        // Each call takes one id from the world clock; only the keys are kept.
        SiteAndPlayerTreaty treaty = new SiteAndPlayerTreaty(context.getClock().nextId());
        treaty.site = element.getKey();
        treaty.player = estate.getKey();
        return treaty;
    }

    public Estate estateOf(World context) {
        return context.getEstate(player);
    }

    public Element elementOf(World context) {
        return context.getElement(site);
    }

    @Override
    public Message toView(Unit author, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> visibleHexTable) {
        // The element comes before the estate, both looked up fresh from the given World.
        return MoveAction.create(author, context, pathFinder, elementOf(context), estateOf(context));
    }

    @Override
    public void undo(World context) {

    }

    @Override
    public void apply(World context) {
        // Replay uses the World passed in, so it acts on whatever element and estate it holds
        // under the stored keys.
        MoveAction.perform(context, elementOf(context), estateOf(context));
    }

    @Override
    public int typeCode() {
        return 0x19B;
    }
}
