/*
 * Holds a record identified by a Meta id, which wraps a Uid, together with an enabled flag, three
 * strings and three DateFormatter values. The shared serializer is a MembershipSerializer, and
 * Meta.copyOf duplicates a whole instance by passing it through that serializer. create builds the
 * default instance: disabled, null strings, an empty filter, a sort taken from a copy of that
 * filter, a null range and a null id. Two static checks test input strings, and both return true
 * for null.
 */
package app.account.status;

import app.cache.Equality;
import app.clock.sync.DateFormatter;
import app.distribution.Identicator;
import app.id.Identifiable;
import app.id.Uid;
import app.loader2.AbstractSerializer;
import net.elrara.ExternalIpUtil;
import app.number.ref.ComparableHolder;
import app.phone.util.StringUtils;

public final class QueryOptions
implements Identifiable<QueryOptions.Meta>
{
    public static final AbstractSerializer<QueryOptions> serializer =
            new MembershipSerializer();

    private DateFormatter sort;
    private DateFormatter range;
    private DateFormatter filter;
    private Meta meta;

    private boolean enabled;
    private String title;
    private String author;
    private String tag;

    /**
     * A ComparableHolderImpl around a Uid; the no-argument constructor makes a Meta that holds
     * null.
     */
    public static final class Meta extends ComparableHolder.ComparableHolderImpl
    {
        public static final AbstractSerializer<Meta> serializer =
                new MetaSerializer();

        public Meta() {
            super(null);
        }

        public Meta(Uid id) {
            super(id);
        }

        // A copy of the ban to edit, made through the serializer (BanEditPanel.build).
        public static QueryOptions copyOf(QueryOptions ban) {
            // The copy holds exactly what MembershipSerializer writes and reads back; it is not a
            // field-by-field copy.
            return QueryOptions.serializer.copy(ban);
        }
    }

    /**
     * A null value counts as true. Otherwise the result is true only when Equality.indexOf finds
     * no match in Identicator.UNKNOWN_IDS, so a value listed there gives an index of zero or more
     * and returns false.
     */
    public static boolean isLessThanDefault(String value)
    {
        if (value == null)
            return true;

        int idx = Equality.indexOf(Identicator.UNKNOWN_IDS, value);
        return idx < 0;
    }

    /**
     * A null pattern passes. A string that ExternalIpUtil.isIpv4 rejects fails, and a string it
     * accepts passes only when it has zero or one '*'.
     */
    public static boolean isValidPattern(String pattern)
    {
        if (pattern == null)
            return true;

        if (ExternalIpUtil.isIpv4(pattern))
        {
            int count = StringUtils
                    .count(pattern, '*');

            // For example, a pattern holding two asterisks gives a count of 2 and returns false.
            return (count <= 1);
        }
        else
        {
            return false;
        }
    }

    public QueryOptions(Meta meta) {
        this.meta = meta;
    }

    public static QueryOptions create()
    {
        // The id starts as null, so id() returns null until setMeta assigns one.
        QueryOptions tmp = new QueryOptions(null);

        tmp.setEnabled(false);
        tmp.setTitle(null);
        tmp.setAuthor(null);

        tmp.setTag(null);
        tmp.setFilter(DateFormatter.empty());

        // The sort gets the result of ADAPTER.copy rather than the filter reference itself, and it
        // must run after setFilter so that getFilter is not null here.
        tmp.setSort(DateFormatter.ADAPTER.copy(tmp.getFilter()));
        tmp.setRange(null);

        return tmp;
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

    public DateFormatter getRange() {
        return range;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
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

    public void setFilter(DateFormatter filter) {
        this.filter = filter;
    }

    public void setSort(DateFormatter sort) {
        this.sort = sort;
    }

    public void setRange(DateFormatter range) {
        this.range = range;
    }

    @Override
    public Meta id() {
        return meta;
    }

    public DateFormatter getSort() {
        return sort;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public DateFormatter getFilter() {
        return filter;
    }
}
