/*
 * Click handler that opens the enrollment editor for one session and keeps what the result
 * listener needs to refresh the game-info view.
 */
package app.cache.report;

import app.game.session.GameSession;
import app.game.session.MatchSession;
import app.ui.dialog2.MenuButton;

public class EditorLaunchTask implements MenuButton.ClickListener {
    public final MatchSession config;
    public final GameSession session;
    public final String label;
    public final GameInfoPage.GameInfoView owner;

    public EditorLaunchTask(GameInfoPage.GameInfoView owner,
                            GameSession session, MatchSession config, String label) {
        this.owner = owner;
        this.session = session;
        this.config = config;
        this.label = label;
    }

    public void onClick() {
        // The listener reads these four fields back once the editor reports a page.
        EnrollmentEditor.show(new EditorResultListener(this), session);
    }
}
