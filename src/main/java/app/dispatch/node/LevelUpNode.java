package app.dispatch.node;

import app.battle.effect.skill.LMessage;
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
 * Command putting one element into defense (the level-up order, LMessage), stored by its key.
 */
public final class LevelUpNode extends Command {

    public static final AbstractSerializer<LevelUpNode> CODEC = new LevelUpNodeCodec();

    public Count site;

    public LevelUpNode(long id) {
        super(id);
    }

    /**
     * Takes a fresh id from the game clock, so each created command advances it once.
     */
    public static LevelUpNode create(World context, Element element) {
        LevelUpNode node = new LevelUpNode(context.getClock().nextId());
        node.site = element.getKey();
        return node;
    }

    public Element elementOf(World context) {
        return context.getElement(site);
    }

    @Override
    public Message toView(Unit author, World context, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> visibleHexTable) {
        return LMessage.create(author, context, pathFinder, elementOf(context));
    }

    @Override
    public void undo(World context) {
    }

    @Override
    public void apply(World context) {
        LMessage.settle(context, elementOf(context));
    }

    /**
     * Wire type code; must stay unique among command types (405, LMessage's own code, is
     * SingleMessage's).
     */
    @Override
    public int typeCode() {
        return 424;
    }
}
