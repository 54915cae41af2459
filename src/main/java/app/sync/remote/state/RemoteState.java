package app.sync.remote.state;

/**
 * Marks a repository kept on the server; a repository without it is local.
 */
public interface RemoteState {

    static boolean isRemote(Object repository) {
        return repository instanceof RemoteState;
    }
}
