/*
 * Relays the outcome of loading a match session to the room listener held by a GameLoadCallback: a
 * loaded session goes to onResult, any failure to onError.
 */
package app.game.session;

import app.render.task.Callback;

public class ForwardingCallback extends Callback.Adapter<MatchSession> {
    public final GameLoadCallback loader;

    public ForwardingCallback(GameLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(MatchSession session) {
        loader.listener.onResult(session);
    }

    public void onError(Exception exception) {
        loader.listener.onError(exception);
    }
}
