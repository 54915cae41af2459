package app.chat.conversation;

import app.ui.menu2.TextEditor.EnterKeyAdapter;

// На Enter передаёт введённый текст обработчику экрана (postMessage) и очищает поле.
public class PostSubmitAction extends EnterKeyAdapter {
    public final PostPresenter.PostScreenImpl screen;
    public final PostButton editor;

    public PostSubmitAction(final PostPresenter.PostScreenImpl screen, final PostButton editor) {
        this.screen = screen;
        this.editor = editor;
    }

    @Override
    public void onAction() {
        final String text = editor.getText().toString();
        // The field is cleared before the text is handed on, as in the chat input.
        editor.setText("");
        screen.callback.postMessage(text);
    }
}
