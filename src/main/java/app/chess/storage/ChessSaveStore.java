/*
 * Lazily created single bundle provider for chess saves. It encodes a Game with Game.codec and
 * decodes stored data into Game.Player values, which resolveBundle builds from a game with
 * Game.Player.fromGame.
 */
package app.chess.storage;

import app.loader2.Serializer;
import app.sync.bundle.BundleProvider;
import chess.board.Game;

public final class ChessSaveStore extends BundleProvider<Game.Player, Game>{
    private static ChessSaveStore instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ChessSaveStore getInstance(){
        if(instance == null){
            instance = new ChessSaveStore();
        }
        return instance;
    }

    private ChessSaveStore(){
        super("chess", "sav", "sav-chess", false);
    }

    @Override
    public Game.Player resolveBundle(Game data){
        return Game.Player.fromGame(data);
    }

    @Override
    public Serializer<Game.Player> getDecoder(){
        return Game.Player.codec;
    }

    @Override
    public Serializer<Game> getEncoder(){
        return Game.codec;
    }
}
