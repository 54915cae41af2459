package chat.commands;

import app.ui.menu2.MultilineTextField;
import app.view.core.control.Deque;
import chat.commands.ChatView.ChatViewImpl;

/**
 * A text field that reports itself single-line, so the chat entry stays one line even though it
 * extends the multiline field.
 */
public class ChatInputView extends MultilineTextField {
        /**
         * Associated instance.
         */
        public final ChatViewImpl owner;

        /**
         * @param chatView Parent instance.
         * @param tls      Passed to the text field.
         * @param slot     Passed to the text field.
         */
        public ChatInputView(ChatViewImpl chatView, Deque tls, int slot) {
            super(tls, slot);
            this.owner = chatView;
        }

        @Override
        public boolean isMultiLine() {
            return false;
        }
    }
