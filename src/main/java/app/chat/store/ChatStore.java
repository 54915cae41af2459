package app.chat.store;

import app.account.status.User;
import app.chat.model.status.ContactStatus;
import app.chat.stats.ChannelStats;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-user records and contact statuses of the running session, read by the account panel's
 * badges. A user with nothing recorded gets an empty entry (timestamp 0, not notifying).
 */
public class ChatStore {
    public final Map<User, Record<User>> records = new HashMap<>();
    public final Map<User, ContactStatus> statuses = new HashMap<>();
    public final ChannelStats.Channels channels = new ChannelStats.Channels();
    // The topic of the session's chat; nothing sets it but PasswordFieldWatcher, nothing reads it yet.
    public String topic;

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    // Whether the session's chat notifications are on; ToggleActionHandler keeps it in step with the
    // chat presenter's notifying flag, nothing reads it yet.
    public final Notifications notifications = new Notifications();

    public Notifications getNotifications() {
        return notifications;
    }

    public static class Notifications {
        public boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public Record<User> getRecord(User user) {
        Record<User> record = records.get(user);
        if (record == null) {
            record = new Record<>(user);
            records.put(user, record);
        }
        return record;
    }

    public ContactStatus getStatus(User user) {
        ContactStatus status = statuses.get(user);
        if (status == null) {
            status = new ContactStatus(user);
            statuses.put(user, status);
        }
        return status;
    }
}
