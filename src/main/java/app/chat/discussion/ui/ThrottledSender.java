/*
 * Enter-key handler that sends the editor's text through the current request state, at most once
 * per 2000 ms of elapsed time unless the app is offline.
 */
package app.chat.discussion.ui;

import app.chat.discussion.ui.EditorPanel.EditorPanelState;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.text.markup.MarkupParser;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextEditor.EnterKeyAdapter;

public class ThrottledSender extends EnterKeyAdapter {

    public final EditorPanelState callback;
    /**
     * Long.MIN_VALUE marks that nothing has been sent yet, so the first press always passes the
     * throttle.
     */
    public long lastSent = Long.MIN_VALUE;

    public ThrottledSender(EditorPanelState callback) {
        this.callback = callback;
    }

    @Override
    public void onAction() {
        long now = AppContext.getInstance().getElapsedMillis();
        // For example, with the last send at 10000 ms, a press at 11500 is ignored and one at
        // 12001 goes through. The timestamp is stored before the state is checked, so a press with
        // no state still restarts the window.
        if (AppContext.getInstance().isOffline() || lastSent == Long.MIN_VALUE || (now - lastSent) > 2000) {
            lastSent = now;
            String text = EditorPanelState.getEditor(callback).getTextValue();
            // Null text becomes empty before markup parsing.
            if (text == null) {
                text = "";
            }
            text = MarkupParser.DEFAULT.parse(text);
            if (EditorPanelState.getState(callback) != null) {
                Dialogs.Progress handle = Dialogs.show(PhoneNumberFacade.normalize("sending[i18n]: sending") + "...");
                EditorPanelState.getState(callback).send(new SendCallback(this, handle), text);
            }
        }
    }
}
