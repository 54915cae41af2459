package app.chat.store;

/**
 * What the chat store keeps for one key: the time of its latest entry (0 while none is recorded)
 * and whether it still waits to be seen.
 */
public class Record<K> {
    public final K key;
    public long timestamp;
    public boolean notify;

    public Record(K key) {
        this.key = key;
    }

    public K getKey() {
        return key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
