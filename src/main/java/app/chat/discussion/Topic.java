/*
 * Holds a topic's identity and display state: its TopicId, a scope reference, scope and owner
 * users, a name, two pictures and a status value. Only the id is fixed at construction; every
 * other field is public and mutable. TopicSerializer fills the fields through the static setXxx
 * methods on read and reads them through the static xxxOf methods on write. The ResultHolder
 * get/set pair exposes the shown picture, so set and setShown write the same field.
 */
package app.chat.discussion;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.film.Picture;
import app.film.Sound2;
import app.id.Identifiable;
import app.loader2.AbstractSerializer;

public final class Topic
        implements Identifiable<TopicId>, Role.Marker, Sound2.ResultHolder<Topic> {
    public static final AbstractSerializer<Topic> serializer = new TopicSerializer();

    public final TopicId id;
    public ScopeRef scopeRef;
    public User scope;
    public User owner;
    public String name;
    public Picture shown;
    public Picture stateShown;
    public DateFormatter status;

    public Topic(TopicId id) {
        this.id = id;
    }

    public static TopicId idOf(Topic self) {
        return self.id;
    }

    public static ScopeRef scopeRefOf(Topic self) {
        return self.scopeRef;
    }

    public static User scopeOf(Topic self) {
        return self.scope;
    }

    public static User ownerOf(Topic self) {
        return self.owner;
    }

    public static String nameOf(Topic self) {
        return self.name;
    }

    public static Picture shownOf(Topic self) {
        return self.shown;
    }

    public static Picture stateShownOf(Topic self) {
        return self.stateShown;
    }

    public static DateFormatter statusOf(Topic self) {
        return self.status;
    }

    public TopicId getTopicId() {
        return id;
    }

    public Picture getStateShown() {
        return stateShown;
    }

    public String getName() {
        return name;
    }

    public DateFormatter getStatus() {
        return status;
    }

    /**
     * Returns the scope user field, not the scopeRef field; the ScopeRef is reachable only through
     * scopeRefOf or the public field.
     */
    public User getScopeRef() {
        return scope;
    }

    /**
     * Only delegates to getScopeRef, so it returns null exactly when scope is null.
     */
    public User getScopeRefOrNull() {
        return getScopeRef();
    }

    @Override
    public String toString() {
        // Returns the bare name, which stays null until setName or a direct field write sets it.
        return name;
    }

    public User getOwner() {
        return owner;
    }

    /**
     * True only when the scope user is null; owner and scopeRef are not consulted.
     */
    public boolean isUnowned() {
        return scope == null;
    }

    public static ScopeRef setScopeRef(Topic self, ScopeRef scopeRef) {
        self.scopeRef = scopeRef;
        return scopeRef;
    }

    public static User setOwner(Topic self, User user) {
        self.owner = user;
        return user;
    }

    @Override
    public TopicId id() {
        return id;
    }

    public static User setScope(Topic self, User user) {
        self.scope = user;
        return user;
    }

    public static Picture setStateShown(Topic self, Picture shown) {
        self.stateShown = shown;
        return shown;
    }

    public static String setName(Topic self, String name) {
        self.name = name;
        return name;
    }

    public static Picture setShown(Topic self, Picture shown) {
        self.shown = shown;
        return shown;
    }

    public static DateFormatter setStatus(Topic self, DateFormatter status) {
        self.status = status;
        return status;
    }

    @Override
    public Picture get() {
        return shown;
    }

    public void set(Picture shown) {
        this.shown = shown;
    }
}
