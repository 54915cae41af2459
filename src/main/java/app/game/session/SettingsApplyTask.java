/*
 * Applies new settings to a GameSession when this action is completed. It writes the name, title,
 * picture, count (as index) and tag (as path) into the session's settings object, and only then
 * calls the callback's onDone. On error nothing is written and the error goes to the callback.
 */
package app.game.session;

import app.render.task.Action;
import app.film.Picture;

public class SettingsApplyTask extends Action {
    public final GameSession owner;
    public final String name;
    public final String title;
    public final Picture settings;
    public final int count;
    public final String tag;
    public final Action callback;

    public SettingsApplyTask(GameSession owner, String name, String title, Picture settings, int count, String tag, Action callback) {
        this.owner = owner;
        this.name = name;
        this.title = title;
        this.settings = settings;
        this.count = count;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        GameSession.getSettings(this.owner).setName(this.name);
        GameSession.getSettings(this.owner).setTitle(this.title);
        GameSession.getSettings(this.owner).setInfo(this.settings);
        GameSession.getSettings(this.owner).setIndex(this.count);
        GameSession.getSettings(this.owner).setPath(this.tag);

        this.callback.onDone();
    }

    @Override
    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
