package app.world.codec;

import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.journal.wire.Entry;
import app.loader2.AbstractSerializer;
import game.world.load.alter.AlterHandler;
import game.world.load.alter.ExecAlter;
import game.world.load.alter.InitAlter;
import game.world.load.alter.JoinAlter;
import game.world.load.alter.KickAlter;
import game.world.load.alter.MakeAlter;
import game.world.load.alter.QuitAlter;
import game.world.load.alter.SendAlter;

/**
 * The world's alter handler. A player is named by its actor's position id (Count, as
 * BoardPresenter.getObjectRegistry gives it) and an input is the command entry
 * (BoardPresenter.createInputData).
 */
@SuppressWarnings("deprecation")
public final class WorldCodec extends AlterHandler<World, Count, Entry, Count> {

    public static final WorldCodec INSTANCE = new WorldCodec();

    public WorldCodec() {
        super(Count.SERIALIZER, new SerializerCodec<>(Entry.SERIALIZER), new SerializerCodec<>(Count.SERIALIZER));
    }

    /**
     * An input/exec codec over a serializer.
     */
    public static final class SerializerCodec<D> implements AlterHandler.Codec<D> {
        public final AbstractSerializer<D> serializer;

        public SerializerCodec(AbstractSerializer<D> serializer) {
            this.serializer = serializer;
        }

        @Override
        public void write(TaggedDataWriter e, D value) {
            serializer.writeValue(e, value);
        }

        @Override
        public D read(ControlAwareReader d) {
            return serializer.readValue(d);
        }
    }

    /**
     * The joining user takes the actor at the given position; without a position nothing changes.
     */
    @Override
    public Count handleJoin(World world, JoinAlter alter) {
        Count position = (Count) alter.getPlayer();
        Unit actor = position != null ? world.getActorFor(position) : null;
        if (actor != null) {
            actor.setGoal(alter.getOrder());
        }
        return position;
    }

    /**
     * The kicked user's actor is left without a user.
     */
    @Override
    public void handleKick(World world, KickAlter alter) {
        Unit actor = world.findUnitFor(alter.getKicked());
        if (actor != null) {
            actor.setGoal(null);
        }
    }

    /**
     * The quitting user's actor is left without a user.
     */
    @Override
    public void handleQuit(World world, QuitAlter alter) {
        Unit actor = world.findUnitFor(alter.getOrder());
        if (actor != null) {
            actor.setGoal(null);
        }
    }

    /**
     * The sending user's turn is handed in: its actor has an entry in the change log (the input when
     * given; the update's reloaded world brings the commands), which canEnter reads.
     */
    @Override
    public void handleSend(World world, SendAlter alter, Entry input) {
        Unit actor = world.findUnitFor(alter.getOrder());
        if (actor != null) {
            world.getChangeLog().putEntry(input != null ? input : new Entry(actor));
        }
    }

    @Override
    public void handleInit(World world, InitAlter alter) {
        // No-op: init alters are not applied here; the session reloads the world (DELAY_INIT).
    }

    @Override
    public void handleExec(World world, ExecAlter alter) {
        // No-op: exec alters are not applied here; the session reloads the world (DELAY_EXEC).
    }

    @Override
    public void handleMake(World world, MakeAlter alter) {
        // No-op: make alters are never sent to a session ("AlterMake should never be sent.").
    }
}
