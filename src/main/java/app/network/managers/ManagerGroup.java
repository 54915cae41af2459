/*
 * Presents a set of caching sources that share discovery tags as a single Source. Every query and
 * registration goes only to the first source, while getName joins the names of all of them.
 * NetworkContext.buildManagerGroups makes one group per distinct tag list. With a null or empty
 * array, the getters return null or false and each registration reports a GeneralError to the
 * given callback's onError.
 */
package app.network.managers;

import app.account.status.User;
import app.chat.roster.UserManager;
import app.crypto.identity.Identity;
import app.distribution.Market;
import app.distribution.SessionState;
import app.distribution.UpdateCheck;
import app.glyph.error.GeneralError;
import app.render.task.Action;
import app.render.task.Callback;
import net.elrara.HostPortList;

public final class ManagerGroup implements Source {

    /**
     * Order matters because index 0 answers for the whole group. The varargs array is stored as
     * passed.
     */
    public final CachingSource[] managers;


    public ManagerGroup(CachingSource... managers) {
        this.managers = managers;
    }

    @Override
    public Market getSigner() {
        // The first source stands for the whole group; getName is the only member that reads past
        // index 0.
        if (managers != null && managers.length >= 1) return managers[0].getSigner();
        return null;
    }

    @Override
    public boolean hasSigner() {
        if (managers != null && managers.length >= 1) return managers[0].hasSigner();
        return false;
    }

    @Override
    public Identity getIdentity() {
        if (managers != null && managers.length >= 1) return managers[0].getIdentity();
        return null;
    }

    @Override
    public boolean hasIdentity() {
        if (managers != null && managers.length >= 1) return managers[0].hasIdentity();
        return false;
    }

    @Override
    public User getUserId() {
        if (managers != null && managers.length >= 1) return managers[0].getUserId();
        return null;
    }

    @Override
    public HostPortList getTags() {
        if (managers != null && managers.length >= 1) return managers[0].getTags();
        return null;
    }

    @Override
    public String getName() {
        // Joins names with a comma and a space, so sources named "a" and "b" give "a, b". One
        // source gives just its name, and an empty array gives the empty string.
        String str = "";
        for (int x = 0; x < managers.length; x++) {
            if (x >= 1) str += ", ";
            str += managers[x].getName();
        }
        return str;
    }

    @Override
    public UserManager getSession() {
        if (managers != null && managers.length >= 1) return managers[0].getSession();
        return null;
    }

    @Override
    public void addCallback(Action callback) {
        // With no source to hold the callback, the callback is told of the failure at once instead
        // of being kept.
        if (managers != null && managers.length >= 1) managers[0].addCallback(callback);
        else callback.onError(new GeneralError("No managers found."));
    }

    @Override
    public void observeStatus(Callback<SessionState> callback) {
        if (managers != null && managers.length >= 1) managers[0].observeStatus(callback);
        else callback.onError(new GeneralError("No managers found."));
    }

    @Override
    public void observeName(Callback<String> callback) {
        if (managers != null && managers.length >= 1) managers[0].observeName(callback);
        else callback.onError(new GeneralError("No managers found."));
    }

    @Override
    public void observeItems(Callback<UpdateCheck> callback) {
        if (managers != null && managers.length >= 1) managers[0].observeItems(callback);
        else callback.onError(new GeneralError("No managers found."));
    }

    @Override
    public void observeFlag(Callback<Boolean> listener) {
        if (managers != null && managers.length >= 1) managers[0].observeFlag(listener);
        else listener.onError(new GeneralError("No managers found."));
    }

    @Override
    public void removeCallback(Action callback) {
        // Removal with no sources is also reported as an error, to the same callback that was
        // being removed.
        if (managers != null && managers.length >= 1) managers[0].removeCallback(callback);
        else callback.onError(new GeneralError("No managers found."));
    }
}
