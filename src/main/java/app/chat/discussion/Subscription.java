/*
 * Holds one subscriber's state for a topic: the shown and state topic ids, an expiry time and a
 * seen flag, keyed by a SubscriptionKey built from a scope, a participant user and a second user.
 * Only the key is fixed at construction; the other fields are public and mutable. The static xxxOf
 * readers and setXxx writers take the instance as an argument and are what SubscriptionSerializer
 * calls, each setter returning the value it stored. TopicStateBuilder.setSubscription reads the
 * state id, expiry and seen flag through the instance getters.
 */
package app.chat.discussion;

import app.account.status.User;
import app.crypto.identity.Role;
import app.id.Identifiable;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

public final class Subscription implements Identifiable<Subscription.SubscriptionKey>, Role.Marker {
    public static final AbstractSerializer<Subscription> serializer = new SubscriptionSerializer();

    public final SubscriptionKey key;

    public TopicId shownId;
    public TopicId stateId;
    public long expiry;
    public boolean seen;

    public Subscription(SubscriptionKey key) {
        this.key = key;
    }

    public static SubscriptionKey keyOf(Subscription self) {
        return self.key;
    }

    public static TopicId shownIdOf(Subscription self) {
        return self.shownId;
    }

    public static TopicId stateIdOf(Subscription self) {
        return self.stateId;
    }

    public static long expiryOf(Subscription self) {
        return self.expiry;
    }

    public static boolean seenOf(Subscription self) {
        return self.seen;
    }

    public TopicId getStateId() {
        return stateId;
    }

    public long getExpiry() {
        return expiry;
    }

    /**
     * Returns the ScopeRef held inside the key, not a TopicId; TopicStateBuilder compares it with
     * its own id and throws when they differ.
     */
    public ScopeRef getTopicId() {
        return key.getTopicKey();
    }

    public boolean isSeen() {
        return seen;
    }

    public static TopicId setShownId(Subscription self, TopicId topicId) {
        self.shownId = topicId;
        return topicId;
    }

    public static TopicId setStateId(Subscription self, TopicId topicId) {
        self.stateId = topicId;
        return topicId;
    }

    @Override
    public SubscriptionKey id() {
        return key;
    }

    public static long setExpiry(Subscription self, long expiry) {
        self.expiry = expiry;
        return expiry;
    }

    public static boolean setSeen(Subscription self, boolean seen) {
        self.seen = seen;
        return seen;
    }

    public static final class SubscriptionKey extends PairHolder<Discussion.Participant, User> implements Role.Marker {
        public static final AbstractSerializer<SubscriptionKey> serializer =
                new SubscriptionKeySerializer();

        /**
         * Nests the scope and first user in a Discussion.Participant and pairs that with the
         * second user in a ComparablePair, which becomes the held value.
         */
        public SubscriptionKey(ScopeRef topicId, User user, User user2) {
            super(new Pair.ComparablePair<>(new Discussion.Participant(topicId, user), user2));
        }

        /**
         * Reads the scope back out of the first half of the pair.
         */
        public ScopeRef getTopicKey() {
            return getValue().getFirst().getItem();
        }
    }
}
