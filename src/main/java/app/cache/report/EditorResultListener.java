/*
 * Relays an editor result to the game-info view whose click launched the editor.
 */
package app.cache.report;

import app.game.model.Page;

public class EditorResultListener implements EnrollmentEditor.EnrollmentListener {
    public final EditorLaunchTask launch;

    public EditorResultListener(EditorLaunchTask launch) {
        this.launch = launch;
    }

    @Override
    public void onLoaded(Page game) {
        // Content is reapplied from the launch task first, so the view is refreshed before
        // onSelected receives the page.
        GameInfoPage.GameInfoView.applyContent(launch.owner,
                launch.session, launch.config, launch.label);
        GameInfoPage.GameInfoView.getCallback(launch.owner).onSelected(game);
    }
}
