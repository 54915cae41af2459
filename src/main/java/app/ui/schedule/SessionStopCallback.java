/*
 * Editor callback that runs the tournament editor's listener when one is set and does nothing
 * otherwise.
 */
package app.ui.schedule;

import app.ui.schedule.TournamentEditor.EditorBase.Callback;

public class SessionStopCallback implements Callback {
    public final TournamentEditor editor;

    public SessionStopCallback(TournamentEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        if (TournamentEditor.getListener(editor) != null) {
            TournamentEditor.getListener(editor).run();
        }
    }
}
