/*
 * Passes editor text up to the EditorPanel's listener if one is set; otherwise the text is
 * dropped.
 */
package app.chat.discussion.ui;

public class TextListenerAdapter implements EditorPanel.EditorBuilder.EditorCallback {

    public final EditorPanel adapter;

    public TextListenerAdapter(EditorPanel adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onText(String text) {
        if (EditorPanel.getListener(adapter) != null) {
            EditorPanel.getListener(adapter).onText(text);
        }
    }
}
