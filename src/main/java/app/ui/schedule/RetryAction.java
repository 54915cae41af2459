/*
 * Resets item 0 of the template editor's state to LOADING when the GameInfoPage listener fires.
 * That is the status ApplyGameTask restores after a failed save, so both paths end in the same
 * state.
 */
package app.ui.schedule;

import app.ui.state.ScreenState;

public class RetryAction implements GameInfoPage.GameInfoListener {
    public final TemplateEditor.TemplateEditorView view;

    public RetryAction(TemplateEditor.TemplateEditorView view) {this.view = view;}

    @Override
    public void execute() {
        TemplateEditor.TemplateEditorView.getState(view).setItemStatus(0, ScreenState.LOADING);
    }
}
