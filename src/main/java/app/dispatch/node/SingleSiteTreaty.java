/*
 * Wraps one element key as a journal command for fortifying. create stores the element's key under
 * a new clock id, and both toView and apply resolve the element from the World by that key before
 * handing it to Fortify. Because only the key is kept, replay acts on whatever element the World
 * holds under that key at that time.
 */
package app.dispatch.node;

import app.battle.effect.skill.Fortify;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.journal.wire.Command;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

/**
 * A command which targets a single site.
 */
public final class SingleSiteTreaty extends Command {

    public static final AbstractSerializer<SingleSiteTreaty> CODEC = new SingleSiteTreatyCodec();

    /**
     * Key from Element.getKey; it is the one field the codec writes.
     */
    public Count site;

    // Used by the codec when decoding.
    public SingleSiteTreaty(long id, SingleSiteTreatyCodec codec) {
        // The codec argument is ignored; this overload only delegates to the id constructor.
        this(id);
    }

    public SingleSiteTreaty(long id) {
        super(id);
    }

    public static Count getSite(SingleSiteTreaty treaty) {
        return treaty.site;
    }

    public static Count setSite(SingleSiteTreaty treaty, Count site) {
        treaty.site = site;
        return site;
    }

    public static SingleSiteTreaty create(World context, Element element) {
        // Each call takes one id from the world clock.
        SingleSiteTreaty treaty = new SingleSiteTreaty(context.getClock().nextId());
        treaty.site = element.getKey();
        return treaty;
    }

    public Element elementOf(World context) {
        return context.getElement(site);
    }

    @Override
    public Message toView(Unit author, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> visibleHexTable) {
        // The element is looked up again on every call and handed to Fortify.tryCreate, whose
        // result becomes the view message.
        return Fortify.tryCreate(author, context, pathFinder, elementOf(context));
    }

    @Override
    public void undo(World context) {
    }

    @Override
    public void apply(World context) {
        Fortify.apply(context, elementOf(context));
    }

    @Override
    public int typeCode() {
        return 0x198;
    }
}
