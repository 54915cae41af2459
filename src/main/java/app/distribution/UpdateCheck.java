/*
 * Holds a stored version and a timestamp and decides whether a given major and minor build number
 * is recent enough, taking the running build from the shared AppContext reader when asked about
 * the current app. UpdateCheckSerializer writes and reads both fields. The date must be set before
 * isUpToDate or getDatePattern is called; the timestamp is read only in the one-minor-behind case.
 */
package app.distribution;

import app.clock.sync.DateFormatter;
import app.loader2.AbstractSerializer;
import app.nav.AppContext;
import app.version.SemanticVersion;

public final class UpdateCheck
{
    public static final AbstractSerializer<UpdateCheck> serializer = new UpdateCheckSerializer();

    public SemanticVersion getDate()
    {
        return this.date;
    }

    public SemanticVersion setDate(SemanticVersion newDate)
    {
        return (this.date = newDate);
    }

    public SemanticVersion date;

    public DateFormatter timestamp;

    public DateFormatter getTimestamp()
    {
        return this.timestamp;
    }

    public DateFormatter setTimestamp(DateFormatter newTimestamp)
    {
        return (this.timestamp = newTimestamp);
    }

    /**
     * 604,800,000 milliseconds; the product fits in an int before it is widened to long.
     */
    private static final long ONE_WEEK = 7 * 24 * 60 * 60 * 1000;

    public UpdateCheck()
    {
        return;
    }

    public boolean isBuildUpToDate()
    {
        final SemanticVersion build = AppContext.getInstance().getReader().getBuild();
        return this.isUpToDate(build.major(), build.minor());
    }

    /**
     * Example with stored version 2.5: build 3.0 or 2.7 passes at once; 2.4 passes only while the
     * timestamp is under a week old; 1.9 fails unless AppContext reports secure mode, and 0.0
     * passes through the last check.
     */
    public boolean isUpToDate(final int major, final int minor)
    {
        if((major > this.date.major()) || ((major == this.date.major()) && (minor >= this.date.minor())))
        {
            return true;
        }
        if((major >= this.date.major()) && (minor + 1 >= this.date.minor()))
        {
            // one minor version behind: accepted while the stored timestamp is less than a week old
            return this.timestamp.getMillis() >= DateFormatter.currentMillis() - UpdateCheck.ONE_WEEK;
        }
        // older builds are only accepted in secure mode or for version 0.0
        if(!AppContext.getInstance().isSecure() && ((major != 0) || (minor != 0)))
        {
            return false;
        }
        return true;
    }

    /**
     * Example: stored version 2.5 gives "2.5.*".
     */
    public String getDatePattern()
    {
        return this.date.major() + "." + this.date.minor() + ".*";
    }
}
