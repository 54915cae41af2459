/*
 * Holds a game setup: both players, a rules snapshot, a board value, piece pack versions, both
 * clocks, and elapsed and limit counters. GameStateSerializer reads and writes the package-private
 * fields directly.
 */
package app.event.plan;

import app.account.status.User;
import app.bundle.download.PackId;
import app.clock.sync.DateFormatter;
import app.clock.timing.SpeedRule.Speed;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.rating.model.Snapshot;
import app.version.SemanticVersion;

/**
 * This class represents a game configuration
 */
public final class GameState{

    public static final AbstractSerializer<GameState> serializer =
            new GameStateSerializer();

    //players
    User white;
    User black;
    //rules
    Snapshot rules;
    //board
    DateFormatter board;
    Pair<PackId, SemanticVersion>[] pieces;
    //timer state
    Speed whiteHistory;
    Speed blackHistory;
    long elapsed;
    long limit;

    GameState(){
    }

    /**
     * New setups start with DateFormatter.empty() as the board, elapsed 0 and limit
     * Long.MAX_VALUE. The pieces array is kept as given and may be null, which the serializer
     * records as a length of -1.
     */
    public static GameState create(User white, User black, Snapshot rules,
                                   Pair<PackId, SemanticVersion>[] pieces, Speed playClock, Speed opponentClock){
        GameState config = new GameState();
        config.white = white;
        config.black = black;
        config.rules = rules;
        config.board = DateFormatter.empty();
        config.pieces = pieces;
        config.whiteHistory = playClock;
        config.blackHistory = opponentClock;
        config.elapsed = 0;
        config.limit = Long.MAX_VALUE;
        return config;
    }
}
