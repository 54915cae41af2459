/*
 * Serializes Game.Player by writing each field in a fixed order and reading them back in the same
 * order through the static setters. The order here and in readObject must match exactly, because
 * nothing tags the fields; one field out of step misreads everything after it. The version number
 * is reported as 1 but not checked when reading.
 */
package chess.board;

import app.account.status.User;
import app.bundle.download.DownloadItem;
import app.clock.sync.DateFormatter;
import app.clock.timing.ClockState;
import app.clock.timing.GameTiming;
import app.film.Picture;
import app.game.model.GameAddress;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.version.EngineInfo;

public final class PlayerCodec extends AbstractSerializer<Game.Player> {

    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out,
            Game.Player value) {
        GameAddress.serializer
                .writeValue(out, Game.Player.getIdentity(value));
        DownloadItem.SERIALIZER.writeValue(out,
                Game.Player.getOwner(value));
        Count.SERIALIZER.writeValue(out, Game.Player.getClock(value));
        out.writeString(Game.Player.getTitle(value));
        DateFormatter.SERIALIZER.writeValue(out,
                Game.Player.getStartPosition(value));
        DateFormatter.SERIALIZER.writeValue(out,
                Game.Player.getPosition(value));
        User.serializer.writeValue(out, Game.Player.getSide(value));
        out.writeString(Game.Player.getNameOf(value));
        out.writeString(Game.Player.getLocation(value));
        Picture.FACTORY.writeValue(out, Game.Player.getRating(value));
        // ply is written as a full int, unlike the counts after it.
        out.writeInt(Game.Player.getPly(value));
        // pieceTotal and activeCount are narrowed to short, so values above 32767 wrap; 40000
        // would read back as -25536.
        out.writeShort((short) Game.Player.getPieceTotal(value));
        out.writeShort((short) Game.Player.getActiveCount(value));
        EngineInfo.SERIALIZER.writeValue(out, Game.Player.getFlag(value));
        ClockState.CODEC.writeValue(out, Game.Player.getTree(value));
        GameTiming.SERIALIZER.writeValue(out,
                Game.Player.getTimeControl(value));
        // pointsFor and pointsAgainst are already shorts, so they are written without narrowing.
        out.writeShort(Game.Player.getPointsFor(value));
        out.writeShort(Game.Player.getPointsAgainst(value));
    }

    @Override
    public Game.Player readObject(ControlAwareReader in, int version) {
        Game.Player player = new Game.Player(
                GameAddress.serializer.readValue(in));
        Game.Player.setOwner(player,
                DownloadItem.SERIALIZER.readValue(in));
        Game.Player.setClock(player,
                Count.SERIALIZER.readValue(in));
        Game.Player.setTitle(player, in.readString());
        Game.Player.setStartPosition(player,
                DateFormatter.SERIALIZER.readValue(in));
        Game.Player.setPosition(player,
                DateFormatter.SERIALIZER.readValue(in));
        Game.Player.setSide(player,
                User.serializer.readValue(in));
        Game.Player.setName(player, in.readString());
        Game.Player.setLocation(player, in.readString());
        Game.Player.setRating(player,
                Picture.FACTORY.readValue(in));
        Game.Player.setPly(player, in.readInt());
        // The shorts read here widen back to int through the setters, keeping any sign from
        // narrowing.
        Game.Player.setPieceTotal(player, in.readShort());
        Game.Player.setActiveCount(player, in.readShort());
        Game.Player.setFlag(player,
                EngineInfo.SERIALIZER.readValue(in));
        Game.Player.setTree(player,
                ClockState.CODEC.readValue(in));
        Game.Player.setTimeControl(player,
                GameTiming.SERIALIZER.readValue(in));
        Game.Player.setPointsFor(player, in.readShort());
        Game.Player.setPointsAgainst(player, in.readShort());
        // Every field written has been read back in order before the player is returned.
        return player;
    }
}
