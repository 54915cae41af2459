package app.crypto.identity;

import app.account.status.User;
import app.id.IdList;
import app.render.task.Callback;

/**
 *
 * A {@link Member} that reports the {@link Permissions} of users through callbacks.
 *
 */
public interface Sharing extends Member {

    /**
     * The result is given to the callback rather than returned.
     */
    void setPermission(Callback<Permissions> callback, User user);

    /**
     * Returns permissions for the listed users through the callback.
     */
    void fetchItems(Callback<Permissions[]> callback, IdList.IdListBuilder<User> userIds);

}
