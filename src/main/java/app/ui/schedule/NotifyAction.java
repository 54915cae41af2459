package app.ui.schedule;

import app.ui.schedule.GameInfoPage.GameInfoForm;
import app.ui.menu2.TextEditor;

public class NotifyAction extends TextEditor.EditAdapter {

    private final GameInfoForm holder;

    public NotifyAction(GameInfoForm holder) {
        this.holder = holder;
    }

    public void onAction() {
        // Forwards the edit action to the form's callback.
        GameInfoForm.getCallback(holder).execute();
    }

}
