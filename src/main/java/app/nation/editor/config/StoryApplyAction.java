/*
 * On click, copies the chooser's current text into the context as the description, then closes the
 * dialog, so the text is stored before the window goes away; no check is made on the text.
 */
package app.nation.editor.config;

import app.scenario.editor.AppContext;
import app.ui.dialog2.LanguageChooser;
import app.ui.menu2.Button;

/**
 * Applies the story text to the app context and closes the dialog.
 */
public class StoryApplyAction extends Button.ClickAdapter {

    public final StoryEditorDialog dialog;
    public final AppContext context;
    public final LanguageChooser textField;

    public StoryApplyAction(StoryEditorDialog dialog, AppContext context, LanguageChooser textField) {
        this.dialog = dialog;
        this.context = context;
        this.textField = textField;
    }

    @Override
    public void onClick() {
        this.context.setDescription(this.textField.getText());
        this.dialog.close();
    }
}
