/*
 * Lazy loader that, when started, passes a LoadStatusCallback wrapping itself to the game service
 * of the loader's context.
 */
package app.games.status;

public class LoadStatusTask extends app.ui.widget.std.view.async.LazyLoader {
    public final GlContext.GamesLoader owner;

    public LoadStatusTask(GlContext.GamesLoader discoverableRooms) {
        this.owner = discoverableRooms;
    }

    @Override
    public void startLoad() {
        GlContext.GamesLoader.contextOf(this.owner).getGameService().load(new LoadStatusCallback(this));
    }
}
