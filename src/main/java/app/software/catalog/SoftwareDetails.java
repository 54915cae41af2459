/*
 * Holds the immutable catalog entry for one software product: its id, text fields, links, year,
 * sort order and a list of item bindings, each tagged with a Platform and a Market. findItem,
 * countItems and hasItem filter that list by both tags. SoftwareId gives entries string-based
 * equality, and ItemBinding is the mutable tag-and-label record the list holds.
 */
package app.software.catalog;

import app.distribution.Market;
import app.distribution.Platform;
import app.film.Picture;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;

import java.util.Arrays;
import java.util.List;

public class SoftwareDetails {

    public final SoftwareId identity;
    public final String apiName;
    public final String description;
    public final String download;
    public final String feed;
    public final String hype;
    public final Picture introText;
    public final String info;
    public final String link;
    public final String mail;
    public final String name;
    public final String proxy;
    public final String stat;
    public final String talk;
    public final String team;
    public final String term;
    public final int sortOrder;
    public final String type;
    public final String wiki;
    public final int year;
    public final List<ItemBinding> items;

    public SoftwareDetails( SoftwareId identity,
                         String name,
                         String info,
                         String description,
                         String hype,
                         String type,
                         int year,
                         String link,
                         String feed,
                         String mail,
                         String talk,
                         String team,
                         String wiki,
                         String stat,
                         String download,
                         String apiName,
                         String proxy,
                         String term,
                         Picture introText,
                         int sortOrder,
                         ItemBinding[] items )
    {
        super();

        if (AppContext.getInstance().isDebug()) {
            if (apiName != null) {
                if (!apiName.startsWith( "http://api" ) && !apiName.startsWith( "https://api" )) {
                    throw new RuntimeWrapperException( "Software API name does not start with \".api\"." );
                }
            }
        }

        this.identity = identity;
        this.name = name;
        this.info = info;
        this.description = description;
        this.hype = hype;
        this.type = type;
        this.year = year;
        this.link = link;
        this.feed = feed;
        this.mail = mail;
        this.talk = talk;
        this.team = team;
        this.wiki = wiki;
        this.stat = stat;
        this.download = download;
        this.apiName = apiName;
        this.proxy = proxy;
        this.term = term;
        this.introText = introText;
        this.sortOrder = sortOrder;
        // Arrays.asList wraps the caller's array without copying, so the list is fixed-size (add
        // and remove throw UnsupportedOperationException) and later writes to that array show
        // through here.
        this.items = Arrays.asList( items );
    }

    public SoftwareId getIdentity() { return this.identity; }

    public String getApiName() { return this.apiName; }

    public String getDescription() { return this.description; }

    public String getDownload() { return this.download; }

    public String getFeed() { return this.feed; }

    public String getHype() { return this.hype; }

    public Picture getIntroText() { return this.introText; }

    public String getInfo() { return this.info; }

    public String getLink() { return this.link; }

    public String getMail() { return this.mail; }

    public String getName() { return this.name; }

    public String getProxy() { return this.proxy; }

    public String getStat() { return this.stat; }

    public String getTalk() { return this.talk; }

    public String getTeam() { return this.team; }

    public String getTerm() { return this.term; }

    public int getSortOrder() { return this.sortOrder; }

    public String getType() { return this.type; }

    public String getWiki() { return this.wiki; }

    public int getYear() { return this.year; }

    public String toString() { return this.localizedName( AppLocale.getDefault() ); }

    /**
     * Returns the index-th item matching the given filters; a null filter
     * matches everything.
     */
    public ItemBinding findItem( int index, Platform category, Market platform )
    {
        // Walks the bindings in array order and counts index down on each binding that passes both
        // filters, returning the one at which index reaches zero. Example: with matches at
        // positions 1 and 3, index 0 returns position 1 and index 1 returns position 3. A negative
        // index never reaches zero.
        for (int k = 0; k < this.items.size(); k++) {
            ItemBinding binding = this.items.get( k );

            // Filters compare by reference, so a binding matches only the very same Platform or
            // Market object.
            if (category == null || category == binding.getCategory()) {
                if (platform == null || platform == binding.getPlatform()) {
                    if (index-- == 0) {
                        return binding;
                    }
                }
            }
        }

        // Reached when fewer than index + 1 bindings match, including when the list is empty.
        throw new RuntimeWrapperException( "Illegal item index." );
    }

    public boolean hasItem( Platform category, Market platform )
    {
        // Counts every match instead of stopping at the first; with both filters null it is true
        // exactly when items is non-empty.
        return this.countItems( category, platform ) > 0;
    }

    /**
     * Uses the same filter rules as findItem, so findItem(i, c, p) succeeds for exactly the
     * indexes 0 to countItems(c, p) - 1.
     */
    public int countItems( Platform category, Market platform )
    {
        int count = 0;

        for (int k = 0; k < this.items.size(); k++) {
            ItemBinding binding = this.items.get( k );

            if (category == null || category == binding.getCategory()) {
                if (platform == null || platform == binding.getPlatform()) {
                    count++;
                }
            }
        }

        return count;
    }

    public String localizedName( AppLocale locale ) { return PhoneNumberFacade.formatFor( locale, this.name ); }

    /**
     * Identifies a software entry by its identifier string. equals and hashCode both use only that
     * string, so ids built separately from equal strings are interchangeable as map keys and in
     * SoftwareList lookups.
     */
    public static class SoftwareId {

        public String identifier;

        /**
         * Shared serializer that writes and reads the identifier string.
         */
        public static final AbstractSerializer<SoftwareId> serializer = new SoftwareIdSerializer();

        public SoftwareId( String identifier )
        {
            super();
            this.identifier = identifier;
        }

        /**
         * Delegates to the no-argument constructor and leaves identifier null until it is
         * assigned; the Placeholder argument only selects this overload.
         */
        public SoftwareId( Placeholder placeholder )
        {
            this();
        }

        public SoftwareId()
        {
            super();
        }

        public String getIdentifier() { return this.identifier; }

        public boolean equals( Object obj )
        {
            boolean ret = false;

            // Any object that is not a SoftwareId, including null, yields false; a subclass
            // instance with the same identifier counts as equal.
            if (obj instanceof SoftwareId) {
                ret = this.identifier.equals( ((SoftwareId) obj).identifier );
            }

            return ret;
        }

        public int hashCode() { return this.identifier.hashCode(); }
    }

    /*===========================================================================
    ItemBinding
    ===========================================================================*/
    public static class ItemBinding {

        /**
         * Fields are public and non-final, so a binding's tags can change after it is added, which
         * changes what findItem and countItems select.
         */
        public Platform category;
        public Market platform;
        public String label;

        public ItemBinding( Platform category, Market platform, String label )
        {
            super();
            this.category = category;
            this.platform = platform;
            this.label = label;
        }

        public Platform getCategory() { return this.category; }

        public Market getPlatform() { return this.platform; }

        public String getLabel() { return this.label; }
    }
}
