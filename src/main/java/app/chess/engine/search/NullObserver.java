/*
 * Search observer that discards every score it receives.
 */
package app.chess.engine.search;

public final class NullObserver extends Searcher.SearchObserver {

    @Override
    public void onResult(int score) {
    }
}
