package app.games.status;

/**
 * Receives the games a LoadStatusTask loads for its owner; they are kept as GamesListCallback keeps
 * them.
 */
public class LoadStatusCallback extends GamesListCallback {
    public final LoadStatusTask task;

    public LoadStatusCallback(LoadStatusTask task) {
        super(task.owner);
        this.task = task;
    }
}
