/*
 * Delayed task holding one chat message, which it posts to the owning chat view when the worker
 * reports it is ready.
 */
package chat.commands;

import app.render.task.DelayedWorker;
import app.chat.entry.ChatMessage;
import chat.commands.ChatView.ChatViewImpl;

public class DeferredAction extends DelayedWorker {
        /**
         * Parent instance
         */
        public final ChatViewImpl owner;

        /**
         * Associated instance
         */
        public final ChatMessage target;

        public DeferredAction(ChatViewImpl chatView, ChatMessage msg) {
            owner = chatView;
            target = msg;
        }

        @Override
        public void onReady() {
            // Posts the same stored message instance each time onReady runs.
            owner.post(target);
        }
    }
