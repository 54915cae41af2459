/*
 * Declares the session request operations as one interface that also carries the DbApi and Member
 * contracts. Methods that take an Action report only completion or failure. Methods that take a
 * Callback deliver a typed value, and disconnect takes no reply object at all.
 */
package app.net.auth.callbacks;

import app.account.status.Account;
import app.account.status.Contact;
import app.account.status.Doc;
import app.account.status.QueryOptions;
import app.account.status.User;
import app.crypto.identity.Identity;
import app.crypto.identity.Member;
import app.crypto.identity.Role;
import app.dbio.rpc.DbApi;
import app.distribution.Market;
import app.id.Pair;
import app.person.contact.Section;
import app.render.task.Action;
import app.render.task.Callback;

public interface SessionCallbacks extends DbApi, Member {
    /**
     * Each Action-based method passes its reply first, followed by the request arguments in the
     * order they are sent.
     */
    void requestLogin(Action reply, Market type, String pinName, String publicName, String slot);

    void requestLoginWithFlag(Action reply, Market type, String sessionId, String service, String pinName, boolean state);

    void sendSessionState(Action reply, Identity root, boolean state);

    void sendBindingResult(Action reply, QueryOptions.Meta type);

    void sendBinding(Action reply, QueryOptions data);

    void sendDescriptor(Action reply, Doc action);

    void sendSubscription(Action reply, Contact key);

    void sendTransfer(Action reply, User inviter, User invitee, Role role, String sessionId);

    void sendRoute(Action reply, User user, User competitor, String name);

    void sendRequest(Action reply, Account account);

    void sendNamedPayload(Action reply, String roomId, Section subscription);

    void sendStringPair(Action reply, String param1, String param2);

    void sendStringTriple(Action reply, String param1, String param2, String param3);

    /** Logs in as a new guest. */
    void requestGuestLogin(Action reply);

    /** Asks to join a group: the group, the fallback group, a message. */
    void sendJoinRequest(Action reply, User group, User fallback, String message);

    /** Changes the password of a user: user name, old password, new password. */
    void sendPasswordChange(Action reply, String userName, String oldPassword, String newPassword);

    void sendStringWithFlag(Action reply, String param1, String param2, boolean param3);

    void sendFlaggedRoute(Action reply, String param, boolean param2, User param3);

    void replyBinding(Action reply, QueryOptions data);

    void replyRoute(Action reply, User param, User param2);

    /**
     * The User value type matches what ObjectResultCallback decodes with User.serializer.
     */
    void fetchRoute(Callback<User> reply, String email);

    /**
     * The Boolean value type matches the second boolean that BooleanResultCallback reads after the
     * success flag.
     */
    void fetchFlag(Callback<Boolean> reply, String pin);

    /**
     * No reply is taken, so the caller gets no completion or error signal from this call.
     */
    void disconnect();

    /**
     * The QueryOptions.Meta type matches what TypedResultCallback decodes.
     */
    void fetchBindingResult(Callback<QueryOptions.Meta> reply);

    /**
     * The pair of strings matches PairResultCallback, which reads two strings in order after the
     * success flag.
     */
    void fetchPairs(Callback<Pair<String, String>> reply);
}
