/*
 * Lists the broad kinds of device a platform can belong to, each with a key and a display label;
 * toString shows the label, and Platform path choices test against these.
 */
package app.distribution;

public enum DeviceType
{
    UNKNOWN("Unknown", "Unknown"),
    BROWSER("Browser", "Browser"),
    DESKTOP("Desktop", "Desktop"),
    MOBILE("Mobile", "Mobile"),
    CONSOLE("Console", "Console");

    public final static DeviceType[] allTypes = DeviceType.values();

    public final String label;

    public final String key;

    /**
     * Every constant passes the same text twice, so its key and label are equal strings.
     */
    private DeviceType(final String key, final String label)
    {
        this.key = key;
        this.label = label;
    }

    @Override
    public String toString()
    {
        return this.label;
    }
}
