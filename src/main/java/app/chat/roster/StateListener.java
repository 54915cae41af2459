/*
 * Keeps avatar reference counts in step with the account LRU cache: an account's avatar is
 * retained when the account enters the cache and released when it leaves.
 */
package app.chat.roster;

import app.account.status.Account;
import app.cache.lru.LruCache;
import app.film.Picture;

public class StateListener implements LruCache.EvictionListener<Account> {
    public final UserManager manager;

    public StateListener(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdded(Account item) {
        // Accounts without an avatar are ignored on both sides, which keeps retain and release
        // calls paired.
        if (item != null && item.getAvatar() != null) {
            ((Picture) item.getAvatar()).retain();
        }
    }

    @Override
    public void onRemoved(Account item) {
        if (item != null && item.getAvatar() != null) {
            item.getAvatar().release();
        }
    }
}
