package chat.commands;

import static chat.commands.ChatView.appendLog;
import static chat.commands.ChatView.getListener;

import app.account.status.User;
import chat.commands.ChatView.ChatViewBase;

/**
 * Forwards each listener callback to the wrapped ChatView; showNotice is routed to the view's
 * logMessage, while logMessage goes through the static appendLog helper instead.
 */
public class ChatDelegate implements ChatViewBase.Listener {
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
            chatService.forwardMessage(msg, usr);
        }

        @Override
        public void showNotice(String msg) {
            chatService.logMessage(msg);
        }

        @Override
        public void logMessage(String msg) {
            appendLog(chatService, msg);
        }

        @Override
        public void sendMessage(String msg, String team) {
            chatService.sendMessage(msg, team);
        }

        @Override
        public void notifyListener(String message) {
            // The listener is looked up twice, so the null check only guards the first lookup; the
            // message is dropped when no listener is set.
            if (getListener(chatService) != null) {
                getListener(chatService).notifyListener(message);
            }
        }
    }
