package app.chess.storage;

import app.loader2.Serializer;
import app.sync.bundle.BundleProvider;
import chess.board.Game;

/**
 * Lazily created singleton store for chess saves, indexed by game summaries.
 */
public final class ChessSaveStore extends BundleProvider<Game.Summary, Game>{
    private static ChessSaveStore instance;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ChessSaveStore getInstance(){
        if(instance == null){
            instance = new ChessSaveStore();
        }
        return instance;
    }

    private ChessSaveStore(){
        // Store name, file extension and bundle identifiers; changing them orphans existing saves.
        super("chess", "sav", "sav-chess", false);
    }

    @Override
    public Game.Summary toIndex(Game data){
        return Game.Summary.fromGame(data);
    }

    @Override
    public Serializer<Game.Summary> getDecoder(){
        return Game.Summary.codec;
    }

    @Override
    public Serializer<Game> getEncoder(){
        return Game.codec;
    }
}
