/*
 * Serializes a Subscription field by field: key, shown id, state id, expiry as a long, then the
 * seen flag as a boolean. readObject must consume them in exactly this order. It builds the object
 * from the key first, because the key is final and set only by the constructor, and then fills the
 * mutable fields through Subscription's static setters.
 */
package app.chat.discussion;

import app.chat.discussion.Subscription.SubscriptionKey;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SubscriptionSerializer extends AbstractSerializer<Subscription> {
    @Override
    public void writeObject(TaggedDataWriter output, Subscription shown) {
        SubscriptionKey.serializer.writeValue(output, Subscription.keyOf(shown));
        TopicId.serializer.writeValue(output, Subscription.shownIdOf(shown));
        TopicId.serializer.writeValue(output, Subscription.stateIdOf(shown));
        output.writeLong(Subscription.expiryOf(shown));
        output.writeBoolean(Subscription.seenOf(shown));
    }

    @Override
    public Subscription readObject(ControlAwareReader input, int objVersion) {
        Subscription shown = new Subscription(SubscriptionKey.serializer.readValue(input));
        Subscription.setShownId(shown, TopicId.serializer.readValue(input));
        Subscription.setStateId(shown, TopicId.serializer.readValue(input));
        Subscription.setExpiry(shown, input.readLong());
        Subscription.setSeen(shown, input.readBoolean());
        return shown;
    }

    public int getVersion() {
        return 1;
    }
}
