/*
 * Passes a record on to its delegate only when the record's level is at or above a minimum,
 * comparing enum ordinals.
 */
package app.logging;

public class FilteringLogger extends Logger.AbstractLogger {

    public final Logger delegate;
    public final Level minLevel;

    public FilteringLogger(Logger delegate) {
        this(delegate, Logger.Level.DEBUG);
    }

    public FilteringLogger(Logger delegate, Level minLevel) {
        this.delegate = delegate;
        this.minLevel = minLevel;
    }

    @Override
    public void log(Logger.Level level, String message, Throwable exception) {
        // A null minimum drops every record. The DEBUG default has the lowest ordinal, so it lets
        // every level through.
        if (minLevel != null && level.ordinal() >=  minLevel.ordinal()) {
            delegate.log(level, message, exception);
        }
    }

}
