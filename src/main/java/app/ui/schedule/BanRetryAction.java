/*
 * Resets item 0 of the ban editor's state to LOADING when NewGamePage's listener fires. This is
 * the same status the save error paths restore.
 */
package app.ui.schedule;

import app.ui.state.ScreenState;

public class BanRetryAction implements NewGamePage.Listener {
    public final BanEditor.BanEditorView view;

    public BanRetryAction(BanEditor.BanEditorView view) {this.view = view;}

    @Override
    public void execute() {
        BanEditor.BanEditorView.getState(view).setItemStatus(0, ScreenState.LOADING);
    }
}
