package chat.commands;

import app.account.status.User;
import chat.commands.ChatView.ChatViewBase;

/**
 * Forwards each listener callback to the wrapped ChatView; showNotice is sent as a plain message,
 * while logMessage is sent as a command.
 */
public class ChatDelegate implements ChatViewBase.Actions {
        /**
         * Chat instance
         */
        public final ChatView chatService;

        /**
         * Creates a new instance of <code>ChatDelegate</code> for the specified
         * ChatView instance.
         * @param chatService The delegated chat instance.
         */
        public ChatDelegate(ChatView chatService) {
            this.chatService = chatService;
        }

        @Override
        public void forwardMessage(String msg, User usr) {
            chatService.sendItemMessage(msg, usr);
        }

        @Override
        public void showNotice(String msg) {
            chatService.sendMessage(msg);
        }

        @Override
        public void logMessage(String msg) {
            chatService.sendCommand(msg);
        }

        @Override
        public void sendMessage(String msg, String team) {
            chatService.sendMessageTo(team, msg);
        }

        @Override
        public void notifyListener(String message) {
            // The message is dropped when no listener is set.
            if (chatService.listener != null) {
                chatService.listener.onTextChanged(message);
            }
        }
    }
