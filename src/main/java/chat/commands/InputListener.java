/*
 * Handles chat link clicks. The translator link opens the translator dialog with the current
 * config state; every other URL goes to handleLink first and reaches the delegate's notifyListener
 * only when handleLink returns false.
 */
package chat.commands;

import static app.game.launch.GameLauncher.LinkHandler.handleLink;
import static chat.commands.ChatView.ChatViewImpl.getDelegate;

import app.game.launch.GameLauncher.ConfigStore;
import app.translator.settings.TranslatorDialog;
import app.ui.menu2.LinkLabel.LinkListenerAdapter;
import chat.commands.ChatView.ChatViewImpl;

public class InputListener extends LinkListenerAdapter {
        /**
         * Associated instance
         */
        public final ChatViewImpl owner;

        /**
         * @param chatView Parent instance.
         */
        public InputListener(ChatViewImpl chatView) {
            this.owner = chatView;
        }

        @Override
        public void onOtherLink(String url) {
            // Exact, case-sensitive match; any other spelling goes to handleLink.
            if ("conf://translator".equals(url)) {
                TranslatorDialog.showFromContext(ConfigStore.getState());
            }
            else if (!handleLink(url)) {
            	// URLs that handleLink claimed are not forwarded.
            	getDelegate(owner).notifyListener(url);
            }
        }
    }
