/*
 * Vertical layout that, on each tick, first performs at most one pending scroll-to-end requested
 * through the owner and then runs the normal tick; attaching a recordable is passed to the layout
 * only while the owner allows it.
 */
package chat.commands;

import static chat.commands.ChatView.ChatViewImpl.getPending;
import static chat.commands.ChatView.ChatViewImpl.isAttachable;
import static chat.commands.ChatView.ChatViewImpl.isPending;
import static chat.commands.ChatView.ChatViewImpl.setPending;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.ui.layouts.LayoutFactory.VerticalStack;
import chat.commands.ChatView.ChatViewImpl;

public class ChatTextHandler extends VerticalStack {
        /**
         * Associated instance
         */
        public final ChatViewImpl owner;

        /**
         * @param prdr Parent <code>ChatView</code> instance.
         * @param spc  Widget spacing.
         */
        public ChatTextHandler(ChatViewImpl prdr, int spc) {
            super(spc);
            this.owner = prdr;
        }

        @Override
        public void tick(Clock clock) {
            // The flag is cleared right after scrolling, so each setPending(true) yields one
            // scroll.
            if (isPending(owner)) {
                getPending(owner).scrollToEnd();
                setPending(owner, false);
            }
            // Runs on every tick, whether or not a scroll was pending.
            super.tick(clock);
        }

        @Override
        public void attach(Recordable rec) {
            // When not attachable the call is dropped and rec is never attached.
            if (isAttachable(owner)) {
                super.attach(rec);
            }
        }
    }
