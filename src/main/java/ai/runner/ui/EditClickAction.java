/*
 * Opens an EditPlayerDialog on the cached panel for the editor's session. The session is read at
 * click time, so one installed later through ScenarioEditorPanel.setSession is the one used.
 */
package ai.runner.ui;

import app.nation.editor.config.EditPlayerDialog;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * Click adapter for the "Edit..." button.
 */
public class EditClickAction extends Button.ClickAdapter {

    public final ScenarioEditorPanel editor;

    public EditClickAction(ScenarioEditorPanel editor) {
        this.editor = editor;
    }

    @Override
    public void onClick() {
        LayoutFactory.getCachedPanel().show(new EditPlayerDialog(editor.session));
    }
}
