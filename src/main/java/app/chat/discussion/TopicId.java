/*
 * Wraps a Uid as a topic identifier, either from a decoded Uid or built from a timestamp through
 * of, and compares ids by Uid ordering.
 */
package app.chat.discussion;

import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueHolder;

public final class TopicId extends ValueHolder.ValueHolderImpl {
    public static final AbstractSerializer<TopicId> serializer = new TopicIdSerializer();

    public TopicId(Uid uid) {
        super(uid);
    }

    public static TopicId of(long time) {
        return new TopicId(Uid.fromTimestamp(time));
    }

    /**
     * A null argument always counts as a match.
     */
    public boolean isSameAs(TopicId topicId) {
        if (topicId == null) {
            return true;
        }

        // Otherwise defers to Uid.isAfter, with this id as the receiver and the argument's Uid as
        // the operand.
        return getValue().isAfter(topicId.getValue());
    }
}
