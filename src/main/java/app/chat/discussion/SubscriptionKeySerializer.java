/*
 * Writes a SubscriptionKey as three values in a fixed order: the scope reference, the
 * participant's user, then the second user. readObject reads them back in that same order straight
 * into the constructor, which works because Java evaluates the constructor arguments left to
 * right. Changing the order in one method without the other would swap the two users.
 */
package app.chat.discussion;

import app.account.status.User;
import app.chat.discussion.Subscription.SubscriptionKey;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SubscriptionKeySerializer extends AbstractSerializer<SubscriptionKey> {
    @Override
    public void writeObject(TaggedDataWriter output, SubscriptionKey shown) {
        ScopeRef.serializer.writeValue(output, shown.getValue().getFirst().getItem());
        User.serializer.writeValue(output, shown.getValue().getFirst().getUser());
        User.serializer.writeValue(output, shown.getValue().getSecond());
    }

    @Override
    public SubscriptionKey readObject(ControlAwareReader input, int objVersion) {
        return new SubscriptionKey(ScopeRef.serializer.readValue(input),
                User.serializer.readValue(input), User.serializer.readValue(input));
    }

    public int getVersion() {
        return 1;
    }
}
