/*
 * Forwards panel text to the EditorPanelState's listener with no null check, so that listener must
 * be set before any text arrives.
 */
package app.chat.discussion.ui;

public class TextCallbackBridge implements PanelPresenter.TextListener {

    public final EditorPanel.EditorPanelState holder;

    public TextCallbackBridge(EditorPanel.EditorPanelState holder) {
        this.holder = holder;
    }

    @Override
    public void onText(String text) {
        EditorPanel.EditorPanelState.getListener(holder).onText(text);
    }
}
