/*
 * Holds a record keyed by a User: a Picture, three strings and four attribute objects, reached
 * through plain getters and setters and written and read by DocSerializer through the static
 * serializer field. Identity is the account alone, because equals and hashCode look only at the
 * User, so two Docs with different titles but the same account are equal. The Picture field is
 * reached both by setSettings and by the ResultHolder get/set pair, which read and write the same
 * field. copyFrom overwrites every field from another Doc.
 */
package app.account.status;

import app.film.Picture;
import app.film.Sound2;
import app.id.Identifiable;
import app.loader2.AbstractSerializer;
import app.crypto.identity.Role;
import app.person.attributes.BloodType;
import app.person.attributes.EntryList;
import app.person.attributes.RelationshipStatus;
import app.person.contact.LabeledNumber;
import app.person.contact.LabeledNumberList;

import java.util.Optional;

public final class Doc
implements Identifiable<User>, Sound2.ResultHolder<Doc>,
        Role.Marker
{
    /**
     * Shared instance for writing and reading Docs; its readObject builds a Doc through the
     * constructor and then fills every other field through the setters.
     */
    public static final AbstractSerializer<Doc> serializer =
            new DocSerializer();

    private LabeledNumberList stats;
    private RelationshipStatus links;

    private EntryList images;
    private BloodType body;

    private User account;
    private Picture settings;

    private String title;
    private String author;
    private String tag;

    /**
     * Only the account is set here; every other field stays null until a setter, copyFrom or the
     * serializer fills it.
     */
    public Doc(User account)
    {
        super();

        this.account = account;
    }

    /**
     * Assigns references, not duplicates, so afterwards both Docs share the same list and
     * attribute objects and a change made through one shows in the other. A null copy throws
     * NullPointerException on the first field access.
     */
    public void copyFrom(Doc copy)
    {
        this.account = copy.account;
        this.settings = copy.settings;

        this.title = copy.title;
        this.author = copy.author;

        this.tag = copy.tag;
        this.body = copy.body;

        this.links = copy.links;
        this.images = copy.images;

        this.stats = copy.stats;
    }

    public LabeledNumberList getStats() {
        return stats;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getTag() {
        return tag;
    }

    public BloodType getBody() {
        return body;
    }

    public RelationshipStatus getLinks() {
        return links;
    }

    public EntryList getImages() {
        return images;
    }

    // The admin editor's hidden comment: the tag, the string field only version 2 data carries.
    public String getAdminComment() {
        return tag;
    }

    // The first website, the one ProfileScreen edits through getStats().
    public Optional<LabeledNumber> getLink() {
        // When stats is null the result is an empty Optional rather than an exception; otherwise
        // it wraps whatever firstOrNull returns, and a null from that call also becomes empty.
        return Optional.ofNullable(stats != null ? stats.firstOrNull() : null);
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so the two stay consistent; a null account hashes
        // to 0. copyFrom replaces the account, which changes the hash of a Doc that is already
        // stored in a hash-based collection.
        return (account == null)? 0 : account.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Doc))
            return false;

        Doc copy = (Doc) obj;

        // Null-safe comparison: two Docs whose accounts are both null are equal, and a Doc with a
        // null account never equals one whose account is set.
        return (account == null)? (copy.account == null) :
                account.equals(copy.account);
    }

    public User getAccount() {
        // Delegates to id(), so both methods always return the same field.
        return id();
    }

    public void setSettings(Picture settings) {
        this.settings = settings;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setBody(BloodType body) {
        this.body = body;
    }

    public void setLinks(RelationshipStatus links) {
        this.links = links;
    }

    public void setImages(EntryList images) {
        this.images = images;
    }

    public void setStats(LabeledNumberList stats) {
        this.stats = stats;
    }

    @Override
    public User id() {
        return account;
    }

    @Override
    public Picture get() {
        // The ResultHolder view of the settings field; set below goes through setSettings, so both
        // paths write the same field.
        return settings;
    }

    @Override
    public void set(Picture picture) {
        setSettings(picture);
    }
}
