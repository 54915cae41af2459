/*
 * Assembles a view of one discussion scope from three sources: discussion state, a Topic2
 * supplying name, description, picture and status, and a Subscription supplying the reader's shown
 * id, expiry and flag. fromDiscussion creates the builder and its member map; setState writes into
 * that map, so a builder made with the bare constructor has no map. Each setter first checks that
 * the source's scope id equals this builder's id and throws RuntimeWrapperException on a mismatch.
 */
package app.chat.discussion;

import app.account.status.User;
import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.film.Picture;
import app.glyph.error.RuntimeWrapperException;
import app.id.Identifiable;

public final class TopicStateBuilder implements Identifiable<ScopeRef> {
    public String name;
    public String description;
    public Picture picture;
    public DateFormatter status;
    public User owner;
    /**
     * Members keyed by user, each paired with an optional role; getEntry and getFirstEntry also
     * read it by position.
     */
    public StringMap<User, Entry> scopes;
    public TopicId stateId;
    public boolean seen;
    public TopicId shownId;
    public long expiry;
    public boolean shownFlag;
    public final ScopeRef id;

    public TopicStateBuilder(ScopeRef id) {
        this.id = id;
    }

    public static TopicStateBuilder fromDiscussion(Discussion discussion) {
        // The builder's id is the discussion's participant type, so the setState check at the end
        // of this method passes.
        TopicStateBuilder topicStateBuilder = new TopicStateBuilder(discussion.getParticipantType());
        topicStateBuilder.owner = discussion.getUser();
        // A discussion with a member starts a small map holding just that member with no role; one
        // without starts a larger map that setState fills or trims.
        topicStateBuilder.scopes = new StringMap<>(
                discussion.getMember() != null ? 2 : 16);
        if (discussion.getMember() != null) {
            topicStateBuilder.scopes.put(discussion.getMember(),
                    new Entry(discussion.getMember(), null));
        }
        topicStateBuilder.setState(discussion);
        return topicStateBuilder;
    }

    public void setTopic(
            Topic2 topic2
    ) {
        if (topic2 != null) {
            if (!id.equals(topic2.id())) {
                throw new RuntimeWrapperException("Topic does not match.");
            }

            name = topic2.getName();
            description = topic2.getDescription();
            picture = topic2.get();
            status = topic2.getStatus();
        }
    }

    public Entry getEntry(int i) {
        return scopes.get(i);
    }

    public String getName() {
        return name;
    }

    public boolean isUpdated() {
        // && binds tighter than ||, so a positive expiry alone is enough. Otherwise the state id
        // must be set and isSameAs must hold, which it also does when no shown id is recorded.
        // Example: expiry 0, stateId set, shownId null gives true.
        return getExpiry() > 0 || getStateId() != null && getStateId()
                .isSameAs(getShownId());
    }

    public TopicId getStateId() {
        return stateId;
    }

    public TopicId getShownId() {
        return shownId;
    }

    public long getExpiry() {
        return expiry;
    }

    public ScopeRef getTopicId() {
        return id;
    }

    public int getStateCount() {
        return scopes.size();
    }

    @Override
    public String toString() {
        return name + ": " + description;
    }

    public Entry getFirstEntry() {
        return scopes.get(0);
    }

    public boolean isSeen() {
        return seen;
    }

    public boolean isShownFlag() {
        return shownFlag;
    }

    public boolean isMany() {
        return id.getType().isMany();
    }

    @Override
    public ScopeRef id() {
        return id;
    }

    public void setState(Discussion discussion) {
        if (discussion != null) {
            if (!id.equals(discussion.getParticipantType())) {
                throw new RuntimeWrapperException("State does not match.");
            }
            // Only member-less discussions change the map: a non-null role adds the key with a new
            // entry or re-puts the existing entry, which keeps its old role, and a null role
            // removes the key.
            if (discussion.getMember() == null) {
                if (discussion.getRole() != null) {
                    Entry entry = scopes.get(discussion.getKey());
                    if (entry == null) {
                        entry = new Entry(discussion.getKey(),
                                discussion.getRole());
                    }
                    scopes.put(discussion.getKey(), entry);
                } else {
                    scopes.remove(discussion.getKey());
                }
            }
        } else {
            throw new RuntimeWrapperException("State cannot be 'null'.");
        }

        // Runs after the null check above, so discussion is non-null here; the owner value becomes
        // the state id and the muted flag becomes seen.
        stateId = discussion.getOwner();
        seen = discussion.isMuted();
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setSubscription(
            Subscription subscription
    ) {
        if (subscription != null) {
            if (!id.equals(subscription.getTopicId())) {
                throw new RuntimeWrapperException("Shown does not match.");
            }
            shownId = subscription.getStateId();
            expiry = subscription.getExpiry();
            shownFlag = subscription.isSeen();
        } else {
            shownId = null;
            expiry = 0;
            shownFlag = false;
        }
    }

    public void setShownId(TopicId topicId) {
        this.shownId = topicId;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public static final class Entry {
        public User user;
        public Role role;

        public Entry(User user, Role role) {
            this.user = user;
            this.role = role;
        }

        public User getUser() {
            return user;
        }
    }
}
