/*
 * Holds one chess game: the starting board, the current board, the list of moves, the players
 * keyed by side, a status with result text, and a clock state. A move goes through addMove, which
 * applies it to the current board, starts or advances the clock, records it and then calls
 * updateStatus. undoMove drops the last move and rebuilds the current board by replaying the rest
 * from the initial board. updateStatus derives every player's state, the game status and the
 * result text from the board and the players, and finishes the clock once the game is no longer
 * READY. stateAt keeps one cached board for viewing earlier positions, and undoMove clears it. The
 * nested Player is a summary built from a game by fromGame.
 */
package chess.board;

import app.account.status.User;
import app.bundle.download.DownloadItem;
import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.clock.timing.ClockState;
import app.clock.timing.GameTiming;
import app.film.Picture;
import app.film.Sound2;
import app.game.model.GameAddress;
import app.game.players.AiLevel;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;
import app.sync.bundle.Bundle2;
import app.transport.session.SessionConnection;
import app.version.EngineInfo;

/**
 * Represents an ongoing or finished chess game, tracking position, time, results, and player states.
 */
public final class Game implements SessionConnection<chess.board.Player> {

    /**
     * Shared serializer for games; GameCodec writes and reads the fields in one fixed order.
     */
    public static final AbstractSerializer<Game> codec = new GameCodec();

    /** Status of the game. */
    public enum GameStatus {
        /** Game is in progress. */
        READY('+'),
        /** Game over with a result. */
        ENDED('-'),
        /** Game over because fewer than two players are still active. */
        ENDED_ABORT('x');

        /**
         * The symbol is the single character GameCodec writes for a status and fromSymbol matches
         * when reading it back.
         */
        GameStatus(final char symbol) { this.symbol = symbol; }

        public static char symbolOf(final GameStatus status) {
            return status.symbol;
        }

        public static GameStatus[] getAll() {
            return ALL;
        }

        /**
         * Matched against the character read from a stream; each constant has a distinct symbol,
         * so at most one status matches.
         */
        public char symbol;
        /**
         * Filled once from values() and handed out by getAll without copying, so every caller sees
         * the same array.
         */
        public static final GameStatus[] ALL = values();

        /**
         * Scans the constants in declaration order and returns the first whose symbol equals the
         * character, for example 'x' gives ENDED_ABORT; any other character gives null, which
         * GameCodec then replaces with a fallback.
         */
        public static GameStatus fromSymbol(final char c) {
            for (int i = 0; i < GameStatus.getAll().length; i++) {
                final GameStatus val = GameStatus.getAll()[i];
                if (c == val.symbol)
                    return val;
            }
            return null;
        }
    }


    /**
     * fromFen sets this field and position to the same instance; only setListener later replaces
     * position on its own.
     */
    public DateFormatter startPosition;
    public DateFormatter position;
    /**
     * Time settings; fromFen always picks the sequential mode.
     */
    public GameTiming timeControl;
    /**
     * Clock state, left null until the first move or until updateStatus ends the game, since it is
     * started lazily.
     */
    public ClockState tree;
    /**
     * Players keyed by side but mostly read by position through valueAt; fromFen adds an entry
     * only for sides that have pieces.
     */
    public StringMap<chess.board.Player.Side, chess.board.Player> pieces;
    public GameStatus status;
    /**
     * Null while the status is READY; otherwise the text set by updateStatus.
     */
    public String result;
    /**
     * Board every replay starts from; it must stay unchanged, which is why state is a separate
     * deep copy.
     */
    public ChessBoard initialState;
    public ChessBoard state;
    public MoveList moves;

    /**
     * Board handed out by stateAt and the number of moves applied to it; null means not built yet
     * or cleared by undoMove.
     */
    public ChessBoard cachedState;
    public int cachedIndex;

    public final GameAddress identity;

    /**
     * Only the identity is set here; every other field stays null until fromFen or GameCodec fills
     * it, and most methods need those fields.
     */
    public Game(final GameAddress identity) {
        this.identity = identity;
    }

    /**
     * Swaps the accounts assigned to opposite sides.
     */
    public void mirrorPieces() {
        // Swaps only the accounts between mirrored sessions, i and count-1-i, over the first half;
        // with two sessions only 0 and 1 swap, and with an odd count the middle one is untouched.
        // The sides stay where they are.
        final int left = 0;
        final int right = getSessionCount() - 1;
        // left is always 0, so first is session i.
        for (int i = left; i < getSessionCount() / 2; i++) {
            final chess.board.Player first = getSession(i + left);
            final chess.board.Player second = getSession(right - i);
            final User temp = first.getIdentity();
            first.setBoard(second.getIdentity());
            second.setBoard(temp);
        }
    }

    @Override
    public ClockState getSettings2() {
        // May be null before the first move.
        return tree;
    }

    @Override
    public int getSessionCount() {
        return pieces.size();
    }

    @Override
    public String toString() {
        return formatState(AppLocale.getDefault());
    }

    /** @return The state on the current move */
    public ChessBoard getStateValue() {
        return state;
    }

    public ChessBoard getState() {
        return state;
    }

    public DateFormatter getStartPositionValue() {
        return startPosition;
    }

    /**
     * Counts players whose canMove() is true; Player.fromGame stores this as activeCount.
     */
    public int countActivePieces() {
        int count = 0;
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.valueAt(i).canMove())
                count++;
        }
        return count;
    }

    /** @return The number of moves played */
    public int getMoveCount() {
        return moves.size();
    }

    /** @return The last move made */
    public Move getLastMove() {
        // Gives null when no move has been played yet.
        return moves.size() > 0 ? moves.get(moves.size() - 1) : null;
    }

    /** @return The time settings to use for the game */
    public GameTiming getTimeControl() {
        return timeControl;
    }

    @Override
    public GameAddress id() {
        return identity;
    }

    /** @return The game status */
    public GameStatus getStatus() {
        return status;
    }

    /** @return The game result message; may be null if not over */
    public String getResult() {
        return result;
    }

    /** Starts a fresh clock state at the current time. */
    public void initTree() {
        // One timestamp is used both to create and to begin the clock, so the two agree.
        final DateFormatter now = DateFormatter.getInstance();
        tree = ClockState.start(now);
        tree.begin(now);
    }

    /**
     * Expects at least one recorded move, because the last index removed is size minus one. If the
     * clock was already finished, a fresh clock is started before the board goes back.
     */
    public void undoMove() {
        if (tree.isOver()) {
            initTree();
        }

        // Set all players back to the Alive state if they were not aborted
        for (int i = 0; i < pieces.size(); i++) {
            final chess.board.Player session = pieces.valueAt(i);
            // Resigned or forfeited players stay that way across an undo; everyone else is reset
            // to ALIVE, and updateStatus then reapplies checkmate.
            if (!session.getPlayerState().isAborted())
                session.setState(chess.board.Player.PlayerState.ALIVE);
        }

        // Remove the last move
        moves.remove(moves.size() - 1);
        // The cached board may include the removed move, so it is cleared and stateAt rebuilds it
        // on its next call.
        cachedState = null;

        // Replay the remaining moves from the initial position
        state.copyFrom(initialState);
        // The result of tryApply is ignored here; these moves were already accepted once by
        // addMove.
        for (int i = 0; i < moves.size(); i++) {
            moves.get(i).tryApply(state);
        }
        // Recomputes player states, status, result text and the clock for the shortened game.
        updateStatus();
    }

    /**
     * Standard starting position in FEN.
     */
    public static Game newStandardGame() {
        return fromFen("rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1");
    }

    /**
     * Builds a new game from a FEN string. The clock stays null until the first move. Players are
     * created only for sides with pieces in the initial board, so with only one side present the
     * alive count stays below two and updateStatus ends the game as ENDED_ABORT, unless the board
     * itself reports game over.
     */
    public static Game fromFen(final String fen) {
        final Game result = new Game(new GameAddress());
        result.startPosition = DateFormatter.getInstance();
        result.position = result.startPosition;
        result.timeControl = GameTiming.create(GameTiming.GameMode.TB_SEQUENTIAL);
        result.tree = null;
        result.pieces = new StringMap<>(2);
        result.status = GameStatus.READY;
        result.result = null;

        result.initialState = ChessBoard.fromFen(fen);
        // A deep copy, so moves applied to state leave initialState untouched for undoMove and
        // stateAt.
        result.state = ChessBoard.FACTORY.deepCopy(result.initialState);
        result.moves = MoveList.create();

        for (int i = 0; i < chess.board.Player.Side.getValues().length; i++) {
            final chess.board.Player.Side side = chess.board.Player.Side.getValues()[i];
            if (result.initialState.hasPieceOf(side)) {
                result.pieces.put(side, chess.board.Player.create(side));
            }
        }

        // Sets the status right away, so a FEN of a finished position yields an ended game with a
        // finished clock.
        result.updateStatus();
        return result;
    }

    /**
     * Checkmate is charged only to the side to move; every other player that has not aborted is
     * set back to ALIVE. The board's own game over takes priority and gives ENDED with its
     * message. Otherwise fewer than two ALIVE players gives ENDED_ABORT with a built result line.
     * Whenever the status is not READY the clock is finished at the current time, starting one
     * first if none exists.
     */
    public final void updateStatus() {
        for (int i = 0; i < pieces.size(); i++) {
            final chess.board.Player p = pieces.valueAt(i);
            if (p.getPlayerState().isAborted())
                continue;

            if (p.getSide() == state.getTurn() && state.isCheckmate()) {
                p.setState(chess.board.Player.PlayerState.DEATH);
            } else {
                p.setState(chess.board.Player.PlayerState.ALIVE);
            }
        }

        // Flag the player whose turn it is
        for (int i = 0; i < pieces.size(); i++) {
            final chess.board.Player p = pieces.valueAt(i);
            // Sets the offered-draw flag to true only for the side to move and clears it for every
            // other player.
            p.setOfferedDraw(p.getSide() == state.getTurn());
        }

        if (state.isGameOver()) {
            status = GameStatus.ENDED;
            result = state.getStatusMessage();
        } else {
            // Count number of alive players
            int count = 0;
            for (int i = 0; i < pieces.size(); i++) {
                if (pieces.valueAt(i).getPlayerState() == chess.board.Player.PlayerState.ALIVE)
                    count++;
            }
            // Two or more ALIVE players means play continues, and any earlier result text is
            // cleared.
            if (count >= 2) {
                status = GameStatus.READY;
                result = null;
            } else {
                status = GameStatus.ENDED_ABORT;
                String winner = null;
                String reason = null;
                for (int i = 0; i < pieces.size(); i++) {
                    final chess.board.Player p = pieces.valueAt(i);
                    switch (p.getPlayerState()) {
                        case ALIVE:
                            // Only the first ALIVE player in map order is named as winner; if none
                            // is ALIVE, winner stays null.
                            if (winner == null)
                                winner = p.getSide().toString();
                            break;
                        case DEATH:
                            // Each non-alive player overwrites reason, so the last one in map
                            // order decides it; for example, white ABORT and black ALIVE gives
                            // black as winner with the Resignation text.
                            reason = "Checkmate[i18n]: Checkmate";
                            break;
                        case ABORT:
                            reason = "Resignation[i18n]: Resignation";
                            break;
                        case ABORT_FORFEIT:
                            reason = "Forfeit[i18n]: Forfeit";
                            break;
                        default:
                            // Any PlayerState outside these four stops the update with an
                            // exception.
                            throw new RuntimeWrapperException("Type not implemented: " + p.getPlayerState());
                    }
                }
                // Fills placeholder {0} with the winner side and {1} with the reason text.
                result = PhoneNumberFacade.formatTemplate("XWonByY[i18n]: {0} won by {1}", new Object[] { winner, reason });
            }
        }
        if (status != GameStatus.READY) {
            if (tree == null)
                initTree();
            // The clock is replaced by what finish returns; this runs on every update of an ended
            // game, not only the first.
            tree = tree.finish(DateFormatter.getInstance());
        }
    }

    /** @return The player on the given side */
    public chess.board.Player getPlayer(final chess.board.Player.Side side) {
        // Indexes the map by the side's ordinal instead of looking up the key, so it returns the
        // right player only when the entry at that position belongs to that side.
        return pieces.valueAt(side.ordinal());
    }

    @Override
    public chess.board.Player getSession(final int index) {
        return pieces.valueAt(index);
    }

    @Override
    public chess.board.Player findSession(final User account) {
        for (int i = 0; i < pieces.size(); i++) {
            final chess.board.Player p = pieces.valueAt(i);
            if (p.matchesBoard(account))
                return p;
        }
        return null;
    }

    public Move getMove(final int pos) {
        return moves.get(pos);
    }

    /**
     * Returns a single shared board, so a later call with another count changes the board an
     * earlier caller holds. A count different from the cached one replays from the initial board;
     * for example stateAt(3) followed by stateAt(5) replays all five moves, not two. The same
     * count returns the cache with no work, and 0 gives the initial position.
     */
    public ChessBoard stateAt(final int count) {
        if (cachedState == null) {
            cachedState = ChessBoard.FACTORY.deepCopy(initialState);
            cachedIndex = 0;
        }
        if (count != cachedIndex) {
            cachedState.copyFrom(initialState);
            cachedIndex = count;
            for (int i = 0; i < count; i++) {
                moves.get(i).tryApply(cachedState);
            }
        }
        return cachedState;
    }

    @Override
    public void setListener(final DateFormatter listener) {
        // Replaces only the current position; startPosition keeps its value.
        position = listener;
    }

    /**
     * Because && binds tighter than ||, color true gives the account to session 0 and the default
     * AI to the others, while false gives it to the last session. With two sessions, true puts the
     * account on 0 and the AI on 1, and false the reverse.
     */
    public void bind(final User account, final boolean color) {
        for (int i = 0; i < getSessionCount(); i++) {
            final chess.board.Player piece = getSession(i);
            if (color && i > 0 || !color && i < getSessionCount() - 1) {
                piece.setBoard(AiLevel.defaultLevel().getId());
            } else {
                piece.setBoard(account);
            }
        }
    }

    public void addMove(final Move move) {
        // A rejected move throws without being recorded, before the clock is touched.
        if (!move.tryApply(state))
            throw new RuntimeWrapperException("Cannot add move.");

        // Because init is lazy, if we are 1st move, we init the tree
        if (tree == null) {
            // No turn time is recorded for the first move; the clock only starts here.
            initTree();
        } else {
            // The elapsed time for the turn that just finished is recorded once the move is
            // accepted, measured from that side's turn start.
            tree.recordTurn(DateFormatter.nowMillis() - tree.getSide().getTime());
        }

        // Recorded only after the board accepted it, so moves always replays cleanly from
        // initialState.
        moves.add(move);
        // May end the game and finish the clock.
        updateStatus();
    }

    /**
     * Ignores the locale and returns the current board as FEN; toString uses this.
     */
    public String formatState(final AppLocale locale) {
        return state.toFen();
    }

    /**
     * These static getters are what GameCodec reads fields through; each setter below stores its
     * value and returns it.
     */
    public static GameAddress getIdentity(final Game game) {
        return game.identity;
    }

    public static DateFormatter getStartPosition(final Game game) {
        return game.startPosition;
    }

    public static ChessBoard getState(final Game game) {
        return game.state;
    }

    public static MoveList getMoves(final Game game) {
        return game.moves;
    }

    public static DateFormatter getPosition(final Game game) {
        return game.position;
    }

    public static GameTiming getTiming(final Game game) {
        return game.timeControl;
    }

    public static ClockState getTree(final Game game) {
        return game.tree;
    }

    public static StringMap<chess.board.Player.Side, chess.board.Player> getPieces(final Game game) {
        return game.pieces;
    }

    public static GameStatus getGameStatus(final Game game) {
        return game.status;
    }

    public static String getResultText(final Game game) {
        return game.result;
    }

    public static ChessBoard getInitialState(final Game game) {
        return game.initialState;
    }

    /**
     * Replaces the board directly without clearing cachedState or calling updateStatus.
     */
    public static ChessBoard setState(final Game game, final ChessBoard state) {
        game.state = state;
        return state;
    }

    public static DateFormatter setPosition(final Game game, final DateFormatter position) {
        game.position = position;
        return position;
    }

    public static DateFormatter setStartPosition(final Game game, final DateFormatter startPosition) {
        game.startPosition = startPosition;
        return startPosition;
    }

    public static ChessBoard setInitialState(final Game game, final ChessBoard initialState) {
        game.initialState = initialState;
        return initialState;
    }

    public static MoveList setMoves(final Game game, final MoveList moves) {
        game.moves = moves;
        return moves;
    }

    public static GameTiming setTiming(final Game game, final GameTiming timeControl) {
        game.timeControl = timeControl;
        return timeControl;
    }

    public static ClockState setTree(final Game game, final ClockState tree) {
        game.tree = tree;
        return tree;
    }

    public static StringMap<chess.board.Player.Side, chess.board.Player> setPieces(final Game game,
            final StringMap<chess.board.Player.Side, chess.board.Player> pieces) {
        game.pieces = pieces;
        return pieces;
    }

    public static GameStatus setGameStatus(final Game game, final GameStatus status) {
        game.status = status;
        return status;
    }

    public static String setResultText(final Game game, final String result) {
        game.result = result;
        return result;
    }

    /** Summary of a game's settings and progress. */
    public static final class Player implements Bundle2 {
        public static final AbstractSerializer<Player> codec = new PlayerCodec();

        /**
         * Same identity object as the game it was built from.
         */
        public GameAddress identity;

        public DownloadItem owner;
  
        public Count clock;
        public String title;
        public Picture rating;
        public DateFormatter startPosition;
        public DateFormatter position;
        public User side;
        public String name;
        public String location;
        /**
         * fromGame leaves this at 0.
         */
        public int ply;
        /**
         * Copied from the game's session count when built; it does not follow later changes.
         */
        public int pieceTotal;
        public int activeCount;
        public EngineInfo flag;
        public ClockState tree;
        public GameTiming timeControl;
        /**
         * fromGame fills this and pointsAgainst from the current board's getWidth() and
         * getHeight(), narrowed to short.
         */
        public short pointsFor;
        public short pointsAgainst;

        public Player(final GameAddress identity) {
            this.identity = identity;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public GameAddress id() {
            return identity;
        }

        @Override
        public DateFormatter getSnapshot() {
            return position;
        }

        /**
         * Copies what the game can supply, leaving owner, clock, title, side, name, location,
         * rating and flag null and ply 0 for callers to set. Objects such as tree are shared by
         * reference, while the counts are copied as of this call.
         */
        public static Game.Player fromGame(final Game game) {
            final Game.Player result = new Game.Player(Game.getIdentity(game));
            result.owner = null;
            result.clock = null;
            result.title = null;
            result.startPosition = game.getStartPositionValue();
            result.position = Game.getPosition(game);
            result.side = null;
            result.name = null;
            result.location = null;
            result.rating = null;
            result.ply = 0;
            result.pieceTotal = game.getSessionCount();
            result.activeCount = game.countActivePieces();
            result.flag = null;
            result.tree = game.getSettings2();
            result.timeControl = game.getTimeControl();
            // The narrowing keeps the low 16 bits; a value like 8 is unchanged.
            result.pointsFor = (short) game.getStateValue().getWidth();
            result.pointsAgainst = (short) game.getStateValue().getHeight();
            return result;
        }

        @Override
        public Picture getPicture() {
            return rating;
        }

        @Override
        public DownloadItem config() {
            return owner;
        }

        @Override
        public String getDescription() {
            // Null until the game's clock exists, that is before the first move of a game still in
            // play.
            return tree != null ? tree.describe(timeControl) : null;
        }

        @Override
        public void setSound(final Sound2 transform) {
            // Stores the argument in rating, which getPicture returns.
            rating = transform;
        }

        /**
         * Static accessors used by PlayerCodec; every setter stores its value and returns it.
         */
        public static GameAddress getIdentity(final Player player) {
            return player.identity;
        }

        public static DownloadItem getOwner(final Player player) {
            return player.owner;
        }

        public static Count getClock(final Player player) {
            return player.clock;
        }

        public static String getTitle(final Player player) {
            return player.title;
        }

        public static DateFormatter getStartPosition(final Player player) {
            return player.startPosition;
        }

        public static DateFormatter getPosition(final Player player) {
            return player.position;
        }

        public static User getSide(final Player player) {
            return player.side;
        }

        public static String getNameOf(final Player player) {
            return player.name;
        }

        public static String getLocation(final Player player) {
            return player.location;
        }

        public static Picture getRating(final Player player) {
            return player.rating;
        }

        public static int getPly(final Player player) {
            return player.ply;
        }

        public static int getPieceTotal(final Player player) {
            return player.pieceTotal;
        }

        public static int getActiveCount(final Player player) {
            return player.activeCount;
        }

        public static EngineInfo getFlag(final Player player) {
            return player.flag;
        }

        public static ClockState getTree(final Player player) {
            return player.tree;
        }

        public static GameTiming getTimeControl(final Player player) {
            return player.timeControl;
        }

        public static short getPointsFor(final Player player) {
            return player.pointsFor;
        }

        public static short getPointsAgainst(final Player player) {
            return player.pointsAgainst;
        }

        public static DownloadItem setOwner(final Player player, final DownloadItem owner) {
            player.owner = owner;
            return owner;
        }

        public static Count setClock(final Player player, final Count clock) {
            player.clock = clock;
            return clock;
        }

        public static String setTitle(final Player player, final String title) {
            player.title = title;
            return title;
        }

        public static DateFormatter setStartPosition(final Player player, final DateFormatter startPosition) {
            player.startPosition = startPosition;
            return startPosition;
        }

        public static DateFormatter setPosition(final Player player, final DateFormatter position) {
            player.position = position;
            return position;
        }

        public static User setSide(final Player player, final User side) {
            player.side = side;
            return side;
        }

        public static String setName(final Player player, final String name) {
            player.name = name;
            return name;
        }

        public static String setLocation(final Player player, final String location) {
            player.location = location;
            return location;
        }

        public static Picture setRating(final Player player, final Picture rating) {
            player.rating = rating;
            return rating;
        }

        public static int setPly(final Player player, final int ply) {
            player.ply = ply;
            return ply;
        }

        public static int setPieceTotal(final Player player, final int pieceTotal) {
            player.pieceTotal = pieceTotal;
            return pieceTotal;
        }

        public static int setActiveCount(final Player player, final int activeCount) {
            player.activeCount = activeCount;
            return activeCount;
        }

        public static EngineInfo setFlag(final Player player, final EngineInfo flag) {
            player.flag = flag;
            return flag;
        }

        public static ClockState setTree(final Player player, final ClockState tree) {
            player.tree = tree;
            return tree;
        }

        public static GameTiming setTimeControl(final Player player, final GameTiming timeControl) {
            player.timeControl = timeControl;
            return timeControl;
        }

        public static short setPointsFor(final Player player, final short pointsFor) {
            player.pointsFor = pointsFor;
            return pointsFor;
        }

        public static short setPointsAgainst(final Player player, final short pointsAgainst) {
            player.pointsAgainst = pointsAgainst;
            return pointsAgainst;
        }
    }
}
