/*
 * Its open method never returns; each call throws NullPointerException.
 */
package app.game.session;

import app.chat.sync.ChatUtils;

public final class WorldInfo {

    public ChatUtils open() {
        throw null;
    }
}
