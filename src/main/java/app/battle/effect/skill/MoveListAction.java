/*
 * Wraps a generated MoveList in a message whose effects run in writeBody.
 */
package app.battle.effect.skill;

import app.loader2.Serializer;
import app.game.save.World;
import app.net.protocol.message.Message;

public final class MoveListAction extends Message {
    public static final Serializer<MoveListAction> codec = new MoveListActionCodec();

    public MoveList moves;

    public static MoveList getMoves(MoveListAction action) { return action.moves; }

    public static MoveList setMoves(MoveListAction action, MoveList moves) {
        action.moves = moves;
        return moves;
    }

    @Override
    public int getType() { return 100; }

    public MoveListAction() {}

    /**
     * Generates the storm list immediately, drawing from the world's turn counter.
     */
    public static MoveListAction load(World world) {
        MoveListAction action = new MoveListAction();
        action.moves = MoveList.generate(world);
        return action;
    }

    public MoveListAction(MoveListActionCodec serializer) {
        this();
    }

    @Override
    public void writePayload(World world) {

    }

    @Override
    public void writeBody(World world) {
        // Every actor's target is set to the world clock before the turn policy takes its
        // snapshot, so the snapshot sees the updated actors. The move list is handed the world
        // last, and is skipped when null, as it is for messages read from version 1 data.
        for (int i = 0; i < world.getActorCount(); ++i) {
            world.getActorAt(i).setTarget(world.getClock());
        }
        world.getTurnPolicy().addSnapshot(world);
        if (moves != null) { moves.serialize(world); }
    }

}
