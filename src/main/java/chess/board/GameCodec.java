/*
 * Writes a game field by field in one fixed order and reads the fields back in that same order:
 * identity, start and current position, time control, clock, the player count followed by each
 * player, status symbol, result text, initial board, current board and moves. A field added or
 * moved on one side must be mirrored on the other, or every later field is misread. The cached
 * board is not written, so a read game rebuilds it on the first stateAt.
 */
package chess.board;

import app.clock.sync.DateFormatter;
import app.clock.timing.ClockState;
import app.clock.timing.GameTiming;
import app.game.model.GameAddress;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.cache.StringMap;
import app.loader2.AbstractSerializer;

public final class GameCodec extends AbstractSerializer<Game> {

    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(final TaggedDataWriter out, final Game value) {
        GameAddress.serializer.writeValue(out, Game.getIdentity(value));
        DateFormatter.SERIALIZER.writeValue(out, Game.getStartPosition(value));
        DateFormatter.SERIALIZER.writeValue(out, Game.getPosition(value));
        GameTiming.SERIALIZER.writeValue(out, Game.getTiming(value));
        ClockState.CODEC.writeValue(out, Game.getTree(value));

        // sessions
        out.writeShort((short) Game.getPieces(value).size());
        // Player here is the top-level chess.board.Player, not Game.Player; the count was written
        // as a short first.
        for (int i = 0; i < Game.getPieces(value).size(); i++) {
            Player.SERIALIZER.writeValue(out, Game.getPieces(value).valueAt(i));
        }

        // The status travels as its one-character symbol.
        out.writeChar(Game.GameStatus.symbolOf(Game.getGameStatus(value)));
        out.writeString(value.getResult());

        ChessBoard.FACTORY.writeValue(out, Game.getInitialState(value));
        ChessBoard.FACTORY.writeValue(out, Game.getState(value));
        MoveList.SERIALIZER.writeValue(out, Game.getMoves(value));
    }

    @Override
    public Game readObject(final ControlAwareReader in, final int objVersion) {
        // identity
        final Game ret = new Game(GameAddress.serializer.readValue(in));

        // start position & current position
        ret.startPosition = DateFormatter.SERIALIZER.readValue(in);
        ret.position = DateFormatter.SERIALIZER.readValue(in);

        // timeControl
        ret.timeControl = GameTiming.SERIALIZER.readValue(in);
        ret.tree = ClockState.CODEC.readValue(in);

        // sessions
        final short sessionCount = in.readShort();
        // Each player read is stored under its own side, so map keys come from the player data,
        // not from the stream order.
        ret.pieces = new StringMap<Player.Side, chess.board.Player>(sessionCount);
        for (int i = 0; i < sessionCount; i++) {
            final chess.board.Player session = Player.SERIALIZER.readValue(in);
            ret.pieces.put(session.getSide(), session);
        }

        ret.status = Game.GameStatus.fromSymbol(in.readChar());
        ret.result = in.readString();
        // An unknown symbol becomes READY when there is no result text and ENDED when there is
        // one.
        if (ret.status == null)
            ret.status = ret.result == null ? Game.GameStatus.READY : Game.GameStatus.ENDED;

        ret.initialState = ChessBoard.FACTORY.readValue(in);
        // The current board is read as stored, not rebuilt by replaying the moves.
        ret.state = ChessBoard.FACTORY.readValue(in);
        ret.moves = MoveList.SERIALIZER.readValue(in);

        return ret;
    }
}
